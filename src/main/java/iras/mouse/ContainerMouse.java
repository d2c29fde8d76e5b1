/*
 * Listens to every mouse, motion and wheel event the toolkit dispatches in the application, and
 * hands to the inherited processEvent only those whose source is in the list gathered from the
 * given component, with this listener added to it.
 */
package iras.mouse;

import iras.components.ContainerFactory;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.util.ArrayList;

import javax.swing.JComponent;

public class ContainerMouse extends Mouse implements AWTEventListener {
   protected ArrayList children;
   protected JComponent component = null;

   public ContainerMouse(JComponent c) {
      component = c;
      children = ContainerFactory.getSubComponents(c);
      children.add( this );
      Toolkit.getDefaultToolkit().addAWTEventListener(this,
         AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
         | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
   }

   public void eventDispatched(AWTEvent evt) {
      // The list is scanned linearly on each dispatched event, so its length affects each mouse
      // event.
      if ( !children.contains( evt.getSource() ) ) return;
      processEvent(evt);
   }

}
