package iras.modifiers.particlemodifiers;

import iras.modifiers.Modifier;
import iras.particlesystem.Particle;

import java.io.Serializable;

/**
 * Base class for modifiers that change a particle passed to apply.
 */
public abstract class ParticleModifier extends Modifier<Particle> implements Serializable {

	private static final long serialVersionUID = 1L;

}
