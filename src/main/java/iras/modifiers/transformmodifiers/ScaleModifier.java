package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class ScaleModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Scale factor along each axis; (1,1,1) leaves points where they are.
	 */
	private Vector3d scale = new Vector3d(1,1,1);

	public ScaleModifier() {
		super();
		setTypeName("Scale");
	}

	public void copy(Modifier m) {

		super.copy(m);
		if(!(m instanceof ScaleModifier))
			return;
		ScaleModifier cm = (ScaleModifier)m;

		setScale(cm.scale);
	}

	public ScaleModifier copy() {
		return (ScaleModifier)super.copy();
	}

	public void setScale(Vector3d v) {
		scale = new Vector3d(v);
	}

	/**
	 * Returns a copy; changing it has no effect on the modifier.
	 */
	public Vector3d getScale() {
		return new Vector3d(scale);
	}

	public void apply(Transform3D transform) {

		if(!isEnabled())
			return;
		// Premultiplied like the rotation and translation modifiers, so the scale comes after the
		// existing transform.
		Transform3D result = new Transform3D();
		result.setScale(scale);
		result.mul(transform);
		transform.set(result);
	}
}
