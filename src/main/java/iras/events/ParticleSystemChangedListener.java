/*
 * Callback that receives each ParticleSystemChangedEvent through particleSystemChanged.
 */
package iras.events;

public interface ParticleSystemChangedListener
{
	void particleSystemChanged(ParticleSystemChangedEvent evt);
}
