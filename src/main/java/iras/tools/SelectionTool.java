/*
 * Draws a rubber-band rectangle during a left-button drag. leftMousePressed anchors the box,
 * leftMouseDragged grows its width and height and repaints the source, and leftMouseReleased
 * clears it. componentPainted does the drawing, only while drawFlag is set between press and
 * release.
 */
package iras.tools;

import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public abstract class SelectionTool
   extends Tool
   implements ComponentPaintedListener
{
   private Color color = Color.RED;
   private BasicStroke stroke = new BasicStroke();
   
   /**
    * Holds coordinates in the source component's parent, because the press point is shifted by the
    * component's location; width and height may go negative while dragging.
    */
   private Rectangle box = new Rectangle();
   private boolean drawFlag = false;
   
   
   
   public SelectionTool()
   {}
   
   public void setColor(Color c)
   {
      color = c;
   }
   public Color getColor()
   {
      return(color);
   }
   
   public void setStroke(BasicStroke stroke)
   {
      this.stroke = stroke;
   }
   public BasicStroke getStroke()
   {
      return(stroke);
   }
   
   /**
    * Returns the live box, not a copy, so callers see later drags and the zeroed rectangle after
    * release.
    */
   public Rectangle getBounds()
   {
      return(box);
   }
   
   
   public void leftMousePressed(MouseEvent evt)
   {
      Point start = ((Component)evt.getSource()).getLocation();
      box.setRect(evt.getX()+start.x, evt.getY()+start.y, 0, 0);
      drawFlag = true;
   }
   
   public void leftMouseDragged(MouseEvent evt)
   {
      Point offset = getOffset(evt);
      box.width += offset.x;
      box.height += offset.y;
      
      ((JComponent)evt.getSource()).repaint();
   }
   
   public void leftMouseReleased(MouseEvent evt)
   {
      box.setRect(0, 0, 0, 0);
      drawFlag = false;
      
      ((JComponent)evt.getSource()).repaint();
   }
   
   
   public void componentPainted(ComponentPaintedEvent evt)
   {
      if(!drawFlag) return;
      
      evt.getComponent();
      Graphics g = evt.getGraphics();
      
      Rectangle dRect = new Rectangle();
      
      g.setColor(color);
      ((Graphics2D)g).setStroke(stroke);
      
      // For example, x=50 and width=-20 draw from x=30 with width 20; the height step reads
      // dRect.x so both flips combine.
      dRect.setRect(box.x, box.y, box.width, box.height);
      
      // normalize the rectangle when dragged up or to the left
      if(box.width<0) dRect.setRect(box.x+box.width, dRect.y, -box.width, dRect.height);
      if(box.height<0) dRect.setRect(dRect.x, box.y+box.height, dRect.width, -box.height);
      
      g.drawRect(dRect.x, dRect.y, dRect.width, dRect.height);
   }
}
