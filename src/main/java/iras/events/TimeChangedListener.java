/*
 * Callback that receives each TimeChangedEvent through timeChanged.
 */
package iras.events;

public interface TimeChangedListener
{
	void timeChanged(TimeChangedEvent evt);
}
