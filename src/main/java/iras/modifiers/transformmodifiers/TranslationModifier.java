/*
 * Moves a transform by a stored offset, applying the translation after whatever the transform
 * already does.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class TranslationModifier extends TransformModifier implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Vector3d offset = new Vector3d();

	public TranslationModifier() {
		super();
		setTypeName("Translation");
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof TranslationModifier))
			return;
		TranslationModifier cm = (TranslationModifier)m;
		
		setTranslation(cm.getTranslation());
	}
	
	public TranslationModifier copy() {
		return (TranslationModifier)super.copy();
	}
	
	public void setTranslation(Vector3d v) {
		offset = new Vector3d(v);
	}
	
	public void addTranslation(Vector3d v) {
		offset.add(v);
	}
	
	public Vector3d getTranslation() {
		// Returns the stored vector itself, so changing it changes the modifier; setTranslation,
		// by contrast, copies.
		return offset;
	}
	
	public void apply(Transform3D transform) {
		
		if(!isEnabled())
			return;
		Transform3D result = new Transform3D();
		result.setTranslation(offset);
		// Computes T(offset)·transform. For example, offset (1,0,0) after a scale of 2 takes
		// (1,0,0) to (2,0,0) and then to (3,0,0).
		result.mul(transform);
		transform.set(result);
	}
}
