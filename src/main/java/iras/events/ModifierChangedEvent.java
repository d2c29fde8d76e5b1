/*
 * Carries a changed Modifier to ModifierChangedListener objects; fireEvent stores it before
 * dispatch, so getModifier returns the one just fired.
 */
package iras.events;

import iras.modifiers.Modifier;

public class ModifierChangedEvent extends ListenerEvent<ModifierChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient Modifier modifier;

	public void fireEvent(Modifier m)
	{
		modifier = m;
		dispatch();
	}

	public Modifier getModifier() { return modifier; }

	protected void deliver(ModifierChangedListener l) { l.modifierChanged(this); }
}
