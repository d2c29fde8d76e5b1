/*
 * Applies a scale, rotation and translation to a single point, and passes change events from those
 * three child modifiers on as its own. The constructor and readResolve both register this object
 * as a listener on each child. As a result, any edit to a child reaches this modifier's listeners
 * through modifierChanged. copy overwrites the children in place rather than replacing them, which
 * keeps those listener registrations pointing at the children this object actually uses.
 */
package iras.modifiers.shapemodifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.ScaleModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

public class VertexModifier extends Modifier<Point3d> implements Serializable, ModifierChangedListener {

	private static final long serialVersionUID = 1L;

	private TranslationModifier tModifier = new TranslationModifier();
	private RotationModifier rModifier = new RotationModifier();
	private ScaleModifier sModifier = new ScaleModifier();
	
	/**
	 * The vertex index this modifier targets, which stays -1 until it is set. apply never reads
	 * it.
	 */
	private int index = -1;
	
	public VertexModifier() {
		listenToChildren();
	}
	
	/**
	 * The children's listeners are not serialized, so a read-back modifier listens again.
	 */
	protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		listenToChildren();
		return this;
	}
	
	private void listenToChildren() {
		tModifier.addChangedListener(this);
		rModifier.addChangedListener(this);
		sModifier.addChangedListener(this);
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof VertexModifier))
			return;
		VertexModifier cm = (VertexModifier)m;
		
		this.setIndex(cm.getIndex());
		
		// Copying into the existing children, rather than taking cm's instances, keeps this object
		// registered on its own children and avoids sharing them with cm.
		tModifier.copy(cm.tModifier);
		sModifier.copy(cm.sModifier);
		rModifier.copy(cm.rModifier);
	}
	
	/**
	 * Transforms the point by the scale, rotation and translation modifiers,
	 * in that order.
	 */
	public void apply(Point3d point) {
		
		if(!isEnabled())
			return;
				
		// The rotation and translation modifiers each left-multiply their matrix onto transform,
		// so later steps act on the point after earlier ones.
		Transform3D transform = new Transform3D();
		sModifier.apply(transform);
		rModifier.apply(transform);
		tModifier.apply(transform);
		transform.transform(point);
	}
	
	public TranslationModifier getTranslationModifier() {
		return tModifier;
	}
	
	public RotationModifier getRotationModifier() {
		return rModifier;
	}
	
	public ScaleModifier getScaleModifier() {
		return sModifier;
	}
	
	public void setIndex(int index) {this.index = index;}
	public int getIndex() {return index;}
	
	public void modifierChanged(ModifierChangedEvent evt) {
		
		this.fireChangedEvent();
	}
}
