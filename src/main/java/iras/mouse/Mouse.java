package iras.mouse;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.Serializable;

import javax.swing.SwingUtilities;

/**
 * Base of the mouse handlers: takes every AWT mouse event and passes those of the left button on
 * to the leftMouse hooks, which subclasses override.
 */
public class Mouse extends MouseAdapter implements Serializable {
   private static final long serialVersionUID = 1L;

   /**
    * Where the last press or drag happened; getOffset measures from here.
    */
   private transient Point last = new Point();

   public void mousePressed(MouseEvent evt) {
      if ( SwingUtilities.isLeftMouseButton(evt) ) leftMousePressed(evt);
      last = evt.getPoint();
   }

   public void mouseDragged(MouseEvent evt) {
      if ( SwingUtilities.isLeftMouseButton(evt) ) leftMouseDragged(evt);
      last = evt.getPoint();
   }

   public void mouseReleased(MouseEvent evt) {
      if ( SwingUtilities.isLeftMouseButton(evt) ) leftMouseReleased(evt);
   }

   public void leftMousePressed(MouseEvent evt) {}
   public void leftMouseDragged(MouseEvent evt) {}
   public void leftMouseReleased(MouseEvent evt) {}

   /**
    * The movement since the last press or drag.
    */
   public Point getOffset(MouseEvent evt) {
      return new Point(evt.getX() - last.x, evt.getY() - last.y);
   }

   /**
    * Hands a mouse event to the method for its id.
    */
   public void processEvent(AWTEvent evt) {
      if ( !(evt instanceof MouseEvent) ) return;
      MouseEvent m = (MouseEvent)evt;
      switch ( evt.getID() ) {
         case MouseEvent.MOUSE_PRESSED: mousePressed(m); break;
         case MouseEvent.MOUSE_RELEASED: mouseReleased(m); break;
         case MouseEvent.MOUSE_CLICKED: mouseClicked(m); break;
         case MouseEvent.MOUSE_ENTERED: mouseEntered(m); break;
         case MouseEvent.MOUSE_EXITED: mouseExited(m); break;
         case MouseEvent.MOUSE_DRAGGED: mouseDragged(m); break;
         case MouseEvent.MOUSE_MOVED: mouseMoved(m); break;
         case MouseEvent.MOUSE_WHEEL: mouseWheelMoved((MouseWheelEvent)m); break;
      }
   }

   protected Object readResolve() {
      last = new Point();
      return this;
   }
}
