/*
 * Callback that receives each UnitsChangedEvent through unitsChanged.
 */
package iras.events;

public interface UnitsChangedListener
{
	void unitsChanged(UnitsChangedEvent evt);
}
