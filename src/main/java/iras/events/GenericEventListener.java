/*
 * Callback given each GenericEvent; its getObject returns the fired object.
 */
package iras.events;

public interface GenericEventListener
{
	void eventPerformed(GenericEvent evt);
}
