/*
 * Tracks a rubber-band selection rectangle drawn with the left mouse button and paints it when the
 * component-painted event arrives. A press anchors a zero-size box and turns drawing on. Each drag
 * grows the width and height by the offset from the inherited getOffset and repaints the source.
 * Release resets the box and turns drawing off. getBounds returns the live rectangle itself.
 */
package iras.mouse;

import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class SelectionMouse extends Mouse implements ComponentPaintedListener {

   private Color color = Color.RED;
   private BasicStroke stroke = new BasicStroke();
   private Rectangle box = new Rectangle();
   private boolean drawFlag = false;

   public void setColor(Color c) {
      color = c;
   }

   public Color getColor() { return color; }

   public void setStroke(BasicStroke s) {
      stroke = s;
   }

   public BasicStroke getStroke() { return stroke; }

   public Rectangle getBounds() {
      return box;
   }

   public void leftMousePressed(MouseEvent evt) { 
      box.setRect(evt.getX(), evt.getY(), 0.0, 0.0);
      drawFlag = true;
   }

   public void leftMouseDragged(MouseEvent evt) {  
      Point offset = getOffset(evt);
      box.width += offset.x;
      box.height += offset.y;
      ((JComponent)evt.getSource()).repaint();
   }
 
   public void leftMouseReleased(MouseEvent evt) {
      box.setRect(0.0, 0.0, 0.0, 0.0);
      drawFlag = false;
      ((JComponent)evt.getSource()).repaint();
   }

   public void componentPainted(ComponentPaintedEvent evt) {
      // Nothing is drawn unless a press has started a selection and no release has ended it yet.
      if ( !drawFlag ) return;
      evt.getComponent();
      Graphics g = evt.getGraphics();
      Rectangle dRect = new Rectangle();

      //draw box
      g.setColor(color);
      ((Graphics2D)g).setStroke(stroke);

      //make sure box is drawn right side up
      dRect.setRect(box.x, box.y, box.width, box.height);
      // Dragging up or left leaves a negative size; e.g. x=50 and width=-20 become a box drawn
      // from x=30 with width 20.
      if ( box.width < 0 )
         dRect.setRect( (box.x+box.width), dRect.y, -box.width, dRect.height);
      if ( box.height < 0 )
         dRect.setRect( dRect.x, (box.y+box.height), dRect.width, -box.height);
      g.drawRect(dRect.x, dRect.y, dRect.width, dRect.height);
   }

}
