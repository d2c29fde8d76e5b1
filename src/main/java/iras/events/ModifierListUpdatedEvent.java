/*
 * Tells ModifierListUpdatedListener objects that a ModifierList changed, with a status code and
 * the Modifier concerned; fireEvent sets all three before dispatch.
 */
package iras.events;

import iras.modifiers.Modifier;
import iras.modifiers.ModifierList;

public class ModifierListUpdatedEvent extends ListenerEvent<ModifierListUpdatedListener>
{
	private static final long serialVersionUID = 1L;

	/** 0 added, 1 removed, 2 shifted, 3 a member changed. */
	private int status;
	/**
	 * Transient like modifier, unlike status, so after deserialization only the status keeps its
	 * value.
	 */
	private transient ModifierList list;
	private transient Modifier modifier;

	public void fireEvent(ModifierList list, int status, Modifier m)
	{
		this.list = list;
		this.status = status;
		modifier = m;
		dispatch();
	}

	public ModifierList getModifierList() { return list; }
	public int getStatus() { return status; }
	public Modifier getModifier() { return modifier; }

	protected void deliver(ModifierListUpdatedListener l) { l.modifierListUpdated(this); }
}
