/*
 * Rotates a transform by an inclination about X and a position angle about Z, both in degrees.
 * apply left-multiplies rotZ(pa)·rotX(inc) onto the input.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

public class PAIncRotationModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	private double pa = 0;
	private double inc = 0;
	
	public PAIncRotationModifier() {
		super();
		setTypeName("PA/Inc Rotation");
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof PAIncRotationModifier))
			return;
		
		PAIncRotationModifier cm = (PAIncRotationModifier)m;
		setPA(cm.getPA());
		setInc(cm.getInc());
	}
	
	public void apply(Transform3D transform) {
		if(!isEnabled())
			return;
		
		Transform3D incTransform = new Transform3D();
		incTransform.rotX(Math.toRadians(inc));
		
		Transform3D paTransform = new Transform3D();
		paTransform.rotZ(Math.toRadians(pa));
		
		Transform3D result = new Transform3D();
		// The product is rotZ(pa)·rotX(inc)·transform, so a point gets the input transform first,
		// then inc, then pa. With inc 90, a point at (0,1,0) moves to (0,0,1), which pa then
		// leaves unchanged.
		result.mul(paTransform);
		result.mul(incTransform);
		result.mul(transform);
		transform.set(result);
	}

	public void setPA(double pa) {this.pa = pa;}
	public double getPA() {return pa;}

	public void setInc(double inc) {this.inc = inc;}
	public double getInc() {return inc;}
}
