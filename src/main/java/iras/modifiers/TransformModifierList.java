package iras.modifiers;

import iras.modifiers.transformmodifiers.TransformModifier;

import javax.media.j3d.Transform3D;

/**
 * Container class for transform modifiers.
 */
public class TransformModifierList extends ModifierList<TransformModifier> {
	private static final long serialVersionUID = 1L;

	/**
	 * Composes all modifiers, in list order, into a new transform. Disabled modifiers leave it
	 * as it is.
	 */
	public Transform3D apply() {
		Transform3D transform = new Transform3D();
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).apply(transform);
		}
		return transform;
	}

	@Override
	public boolean isType(Modifier m) {
		return m instanceof TransformModifier;
	}
}
