/*
 * Carries a Units object to UnitsChangedListener objects; fireEvent stores it before dispatch, so
 * getUnits returns it.
 */
package iras.events;

import iras.units.Units;

public class UnitsChangedEvent extends ListenerEvent<UnitsChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient Units units;

	public void fireEvent(Units units)
	{
		this.units = units;
		dispatch();
	}

	public Units getUnits() { return units; }

	protected void deliver(UnitsChangedListener l) { l.unitsChanged(this); }
}
