/*
 * Wraps FocusMouse so that each mouse callback first runs the inherited handling and then passes
 * the same event to whichever tool is currently set.
 */
package iras.tools;

import iras.mouse.FocusMouse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Mouse handler that forwards all mouse events to the current tool, if any.
 */
public class ToolMouse
   extends FocusMouse
{
   /**
    * Null means no tool. setTool may switch or clear it at any time, and the next event goes to
    * the new value.
    */
   private Tool tool = null;
   
   
   public ToolMouse()
   {
   }
   
   public void setTool(Tool tool)
   { this.tool = tool; }
   public Tool getTool()
   { return(tool); }
   
   /**
    * Calling super before the null check keeps the inherited handling running even with no tool;
    * every handler here follows this order.
    */
   public void mousePressed(MouseEvent evt)
   {
      super.mousePressed(evt);
      if(tool==null) return;
      tool.mousePressed(evt);
   }
   
   public void mouseDragged(MouseEvent evt)
   {
      super.mouseDragged(evt);
      if(tool==null) return;
      tool.mouseDragged(evt);
   }
   
   public void mouseMoved(MouseEvent evt)
   {
      super.mouseMoved(evt);
      if(tool==null) return;
      tool.mouseMoved(evt);
   }
   
   public void mouseReleased(MouseEvent evt)
   {
      super.mouseReleased(evt);
      if(tool==null) return;
      tool.mouseReleased(evt);
   }
   
   public void mouseClicked(MouseEvent evt)
   {
      super.mouseClicked(evt);
      if(tool==null) return;
      tool.mouseClicked(evt);
   }
   
   public void mouseWheelMoved(MouseWheelEvent evt)
   {
      super.mouseWheelMoved(evt);
      if(tool==null) return;
      tool.mouseWheelMoved(evt);
   }
   
   public void mouseEntered(MouseEvent evt)
   {
      super.mouseEntered(evt);
      if(tool==null) return;
      tool.mouseEntered(evt);
   }
   
   public void mouseExited(MouseEvent evt)
   {
      super.mouseExited(evt);
      if(tool==null) return;
      tool.mouseExited(evt);
   }
}
