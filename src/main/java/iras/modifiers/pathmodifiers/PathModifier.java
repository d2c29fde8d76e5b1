package iras.modifiers.pathmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

/**
 * Base class for modifiers that place a particle system along a path. The path is run through
 * by a phase in [0,1). apply(Transform3D) composes the modifier's current placement into the
 * transform, apply(Transform3D, double) the placement at the given phase. Like transform
 * modifiers, subclasses check isEnabled themselves and premultiply.
 */
public abstract class PathModifier extends Modifier<Transform3D> implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void apply(Transform3D transform, double phase);
}
