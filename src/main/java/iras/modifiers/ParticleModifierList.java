package iras.modifiers;

import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.particlesystem.Particle;

/**
 * Container class for particle modifiers.
 */
public class ParticleModifierList extends ModifierList<ParticleModifier> {
	private static final long serialVersionUID = 1L;

	/**
	 * Applies all modifiers to the particle, in list order. Disabled modifiers leave it as it is.
	 */
	public void apply(Particle particle) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).apply(particle);
		}
	}

	@Override
	public boolean isType(Modifier m) {
		return m instanceof ParticleModifier;
	}
}
