/*
 * Makes a clicked component request keyboard focus in its window, then runs the inherited click
 * handling.
 */
package iras.mouse;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class FocusMouse extends Mouse {

   public void mouseClicked(MouseEvent evt) {
      if ( evt.getSource() instanceof Component ) {
         ((Component)evt.getSource()).requestFocusInWindow();
      }
      super.mouseClicked(evt);
   }

}
