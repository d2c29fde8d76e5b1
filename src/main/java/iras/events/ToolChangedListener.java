/*
 * Callback that receives each ToolChangedEvent through toolChanged.
 */
package iras.events;

public interface ToolChangedListener
{
	void toolChanged(ToolChangedEvent evt);
}
