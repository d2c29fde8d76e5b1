/*
 * Carries a Time to TimeChangedListener objects; fireEvent stores it before dispatch, so getTime
 * returns it.
 */
package iras.events;

import iras.units.time.Time;

public class TimeChangedEvent extends ListenerEvent<TimeChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient Time time;

	public void fireEvent(Time time)
	{
		this.time = time;
		dispatch();
	}

	public Time getTime() { return time; }

	protected void deliver(TimeChangedListener l) { l.timeChanged(this); }
}
