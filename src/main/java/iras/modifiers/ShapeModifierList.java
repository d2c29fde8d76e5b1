/*
 * Holds an ordered list of shape modifiers and applies them one after another to a shape's
 * geometry, then regenerates normals when the updateNormals flag is set. The list applies every
 * modifier without checking, and each modifier decides for itself whether it is enabled. getAll
 * supplies fresh instances of the eight modifier types on offer. readResolve restores the flag's
 * default after deserialization.
 */
package iras.modifiers;

import iras.j3d.shapes.J3DShape;
import iras.modifiers.shapemodifiers.VerticesModifier;
import iras.modifiers.shapemodifiers.RemoveVerticesModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.shapemodifiers.ShearModifier;
import iras.modifiers.shapemodifiers.SpiralModifier;
import iras.modifiers.shapemodifiers.SqueezeModifier;
import iras.modifiers.shapemodifiers.SquishModifier;
import iras.modifiers.shapemodifiers.ThicknessModifier;
import iras.modifiers.shapemodifiers.TwistModifier;

import java.io.ObjectStreamException;
import java.util.ArrayList;

/**
 * Container class for shape modifiers.
 */
public class ShapeModifierList extends ModifierList<ShapeModifier> {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed so that a serialized stream without this field leaves it null; readResolve then sets
	 * it to true before isUpdateNormals unboxes it.
	 */
	private Boolean updateNormals = true;

	/**
	 * Apply all modifiers. DOES NOT CHECK if enabled, that is done within
	 * individual modifiers.
	 * 
	 * @param shape
	 */
	public void apply(J3DShape shape) {
		for (int i = 0; i < mList.size(); i++) {
			ShapeModifier m = mList.get(i);
			m.apply(shape);
		}

		// Runs after every modifier so the normals match the final vertex positions rather than an
		// intermediate state.
		if (isUpdateNormals()) {
			shape.getGeometry().createNormals();
		}
	}

	public ArrayList<ShapeModifier> getAll() {
		ArrayList<ShapeModifier> list = new ArrayList<>();
		list.add(new VerticesModifier());
		list.add(new RemoveVerticesModifier());
		list.add(new ShearModifier());
		list.add(new SqueezeModifier());
		list.add(new SquishModifier());
		list.add(new TwistModifier());

		list.add(new ThicknessModifier());
		list.add(new SpiralModifier());
		return list;
	}
	@Override
	public boolean isType(Modifier m) {
		if (m instanceof ShapeModifier) {
			return true;
		}
		return false;
	}
	@Override
	protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		if (updateNormals == null) {
			updateNormals = true;
		}
		return this;
	}

	public boolean isUpdateNormals() {
		return updateNormals;
	}

	public void setUpdateNormals(boolean updateNormals) {
		this.updateNormals = updateNormals;
	}
}
