/*
 * Carries any object to its listeners: the object is stored on the event, dispatched, and read
 * back through getObject.
 */
package iras.events;

public class GenericEvent extends ListenerEvent<GenericEventListener>
{
	private static final long serialVersionUID = 1L;

	private transient Object object;

	public void fireEvent(Object o)
	{
		object = o;
		dispatch();
	}

	public Object getObject() { return object; }

	protected void deliver(GenericEventListener l) { l.eventPerformed(this); }
}
