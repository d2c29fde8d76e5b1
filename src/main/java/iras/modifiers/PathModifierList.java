package iras.modifiers;

import iras.modifiers.pathmodifiers.PathModifier;

import javax.media.j3d.Transform3D;

/**
 * Container class for path modifiers. An empty list gives the identity.
 */
public class PathModifierList extends ModifierList<PathModifier> {
	private static final long serialVersionUID = 1L;

	/**
	 * Composes each modifier's current placement, in list order, into a new transform.
	 */
	public Transform3D apply() {
		Transform3D transform = new Transform3D();
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).apply(transform);
		}
		return transform;
	}

	/**
	 * Composes each modifier's placement at the given phase, in [0,1), into a new transform.
	 */
	public Transform3D apply(double phase) {
		Transform3D transform = new Transform3D();
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).apply(transform, phase);
		}
		return transform;
	}

	@Override
	public boolean isType(Modifier m) {
		return m instanceof PathModifier;
	}
}
