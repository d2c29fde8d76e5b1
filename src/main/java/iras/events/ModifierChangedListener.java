/*
 * Callback that receives each ModifierChangedEvent through modifierChanged.
 */
package iras.events;

public interface ModifierChangedListener
{
	void modifierChanged(ModifierChangedEvent evt);
}
