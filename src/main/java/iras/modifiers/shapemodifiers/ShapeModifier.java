package iras.modifiers.shapemodifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

/**
 * Base class for all shape modifiers.
 */
public abstract class ShapeModifier extends Modifier<J3DShape> implements
		Serializable, ModifierChangedListener {
	private static final long serialVersionUID = 1L;

	public ShapeModifier() {
		setTypeName("Shape");
	}
	/**
	 * Modifies the geometry of the shape, if this modifier is enabled.
	 * @param shape
	 */
	@Override
	public void apply(J3DShape shape) {
		// Disabled modifiers do nothing; both apply overloads check this so modify never has to.
		if (!isEnabled()) {
			return;
		}
		modify(shape.getGeometry());
	}
	/**
	 * Modifies the geometry, if this modifier is enabled.
	 * @param geo
	 */
	public void apply(J3DGeometry geo) {
		if (!isEnabled()) {
			return;
		}
		modify(geo);
	}
	protected abstract void modify(J3DGeometry geo);
	
	@Override
	public void modifierChanged(ModifierChangedEvent evt) {
		fireChangedEvent();
	}
}
