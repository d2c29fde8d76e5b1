/*
 * Base for mouse-driven tools. It holds a name, a cursor shown while the pointer is over a
 * component, a transient selected flag and a set of change listeners. Subclasses supply the panel
 * from createPanel.
 */
package iras.tools;

import iras.events.ToolChangedEvent;
import iras.events.ToolChangedListener;
import iras.mouse.Mouse;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public abstract class Tool
   extends Mouse
{
   private static final long serialVersionUID = 1L;

   // instance variables
   private String name = "Tool";
   
   private transient ToolChangedEvent changedEvent = new ToolChangedEvent();
   
   private Cursor cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
   
   private transient boolean selected = false;
   
   
   
   public Tool()
   {}
   
   /**
    * Transient fields are not restored on deserialization, so the listener holder is rebuilt here;
    * earlier listeners are lost and selected comes back false.
    */
   protected Object readResolve()
   {
      super.readResolve();
      changedEvent = new ToolChangedEvent();
      return(this);
   }
   
   
   public void addChangedListener(ToolChangedListener l)
   {changedEvent.addEventListener(l);}
   public void removeChangedListener(ToolChangedListener l)
   {changedEvent.removeEventListener(l);}
   public void fireChangedEvent()
   {changedEvent.fireEvent(this);}
   
   
   
   protected void setName(String name)
   {this.name = name;}
   public String getName()
   {return(name);}
   
   
   public void setCursor(Cursor cursor)
   {this.cursor = cursor;}
   public Cursor getCursor()
   {return(cursor);}
   
   
   abstract public JPanel createPanel();
   
   
   /**
    * Shows this tool's cursor on entry; mouseExited restores the default cursor, and events
    * without a component are ignored.
    */
   public void mouseEntered(MouseEvent e)
   {
      super.mouseEntered(e);
      Component c = e.getComponent();
      if(c==null) return;
      c.setCursor(getCursor());
   }
   public void mouseExited(MouseEvent e)
   {
      super.mouseExited(e);
      Component c = e.getComponent();
      if(c==null) return;
      c.setCursor(Cursor.getDefaultCursor());
   }
   
   public void selected(boolean value)
   {selected = value;}
   public boolean isSelected()
   {return(selected);}
}
