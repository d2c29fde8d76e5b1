/*
 * Carries a ParticleSystem to ParticleSystemChangedListener objects; fireEvent stores it before
 * dispatch, so getParticleSystem returns it.
 */
package iras.events;

import iras.particlesystem.ParticleSystem;

public class ParticleSystemChangedEvent extends ListenerEvent<ParticleSystemChangedListener>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is null after deserialization until the next fireEvent.
	 */
	private transient ParticleSystem system;

	public void fireEvent(ParticleSystem system)
	{
		this.system = system;
		dispatch();
	}

	public ParticleSystem getParticleSystem() { return system; }

	protected void deliver(ParticleSystemChangedListener l) { l.particleSystemChanged(this); }
}
