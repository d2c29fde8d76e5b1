/*
 * Collects a Swing component and every component nested inside it into one flat list by a
 * recursive depth-first walk.
 */
package iras.components;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JComponent;

public class ContainerFactory {

   /**
    * The component and all its descendants, in a new list.
    */
   public static ArrayList getSubComponents(JComponent c) {
      ArrayList<Component> list = new ArrayList<Component>();
      addTree(c, list);
      return list;
   }

   private static void addTree(Component c, ArrayList<Component> list) {
      // The parent goes in before its children, so the list is in pre-order with c first.
      list.add(c);
      if ( c instanceof Container )
         for ( Component child : ((Container)c).getComponents() )
            addTree(child, list);
   }
}
