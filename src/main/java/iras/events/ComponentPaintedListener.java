/*
 * Callback given each ComponentPaintedEvent, with its component and graphics already set.
 */
package iras.events;

public interface ComponentPaintedListener
{
	void componentPainted(ComponentPaintedEvent evt);
}
