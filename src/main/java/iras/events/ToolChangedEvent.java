/*
 * Carries a Tool to ToolChangedListener objects; fireEvent stores it before dispatch, so getTool
 * returns it.
 */
package iras.events;

import iras.tools.Tool;

public class ToolChangedEvent extends ListenerEvent<ToolChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient Tool tool;

	public void fireEvent(Tool tool)
	{
		this.tool = tool;
		dispatch();
	}

	public Tool getTool() { return tool; }

	protected void deliver(ToolChangedListener l) { l.toolChanged(this); }
}
