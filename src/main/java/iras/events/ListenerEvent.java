package iras.events;

import iras.misc.WeakArrayList;

import java.io.Serializable;

/**
 * Shared part of every XxxEvent: the event object holds its own listeners and fires itself to
 * them. Listeners are held weakly, so a listener that nothing else holds drops out. While the
 * event is disabled, firing does nothing. The listener store is never serialized; after
 * deserialization the event starts with none.
 */
public abstract class ListenerEvent<L> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private transient WeakArrayList<L> listeners = new WeakArrayList<L>();
	private boolean enabled = true;

	/**
	 * Returns false, and adds nothing, for null or for a listener already held.
	 */
	public boolean addEventListener(L l)
	{
		if ( l == null || getEventListeners().contains(l) ) return false;
		return getEventListeners().add(l);
	}

	public void removeEventListener(L l)
	{
		getEventListeners().remove(l);
	}

	public void removeAllListeners()
	{
		getEventListeners().clear();
	}

	public WeakArrayList<L> getEventListeners()
	{
		if ( listeners == null ) listeners = new WeakArrayList<L>();
		return listeners;
	}

	public void setEnabled(boolean value) { enabled = value; }
	public boolean isEnabled() { return enabled; }

	/**
	 * Calls deliver for each live listener, on a snapshot so listeners may add or remove
	 * listeners while being called.
	 */
	@SuppressWarnings("unchecked")
	protected void dispatch()
	{
		if ( !enabled ) return;
		for ( Object l : getEventListeners().toArray() )
			if ( l != null ) deliver((L)l);
	}

	protected abstract void deliver(L listener);
}
