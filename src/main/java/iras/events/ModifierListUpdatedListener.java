/*
 * Callback that receives each ModifierListUpdatedEvent through modifierListUpdated.
 */
package iras.events;

public interface ModifierListUpdatedListener
{
	void modifierListUpdated(ModifierListUpdatedEvent evt);
}
