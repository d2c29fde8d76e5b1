/*
 * Orbits a transform around a target point by longitude, latitude and roll angles given in
 * degrees. apply builds T(target)·Ry(angle.x)·Rx(angle.y)·P·T(-target)·Rz(angle.z), where P is a
 * pure translation copied from the incoming transform. It then right-multiplies that product onto
 * the incoming transform.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class OrbitModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * x is longitude about Y, y is latitude about X and z is roll about Z, all in degrees.
	 */
	protected Point3d angle = new Point3d();
	
	protected Vector3d target = new Vector3d();
	
	public OrbitModifier() {
		super();
		setTypeName("Orbit");
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof OrbitModifier))
			return;
		OrbitModifier cm = (OrbitModifier)m;
		// Setters store the given objects, so the copy gets its own target and angle.
		setTarget(new Vector3d(cm.getTarget()));
		setAngle(new Point3d(cm.getAngle()));
	}

	public void setAngle(Point3d angle) {
		this.angle = angle;
	}
	public Point3d getAngle() {return this.angle;}
	
	public void setTarget(Vector3d t) {
		target = t;
	}
	public Vector3d getTarget() {return target;}
	
	public void apply(Transform3D transform) {
		
		if(!isEnabled())
			return;
		
		Transform3D lonTransform = new Transform3D();
		Transform3D latTransform = new Transform3D();
		Transform3D rollTransform = new Transform3D();
		Transform3D rotateTransform = new Transform3D();
		Transform3D targetTransform = new Transform3D();
		Transform3D panTransform = new Transform3D();
		Transform3D temp1 = new Transform3D();
		Transform3D temp2 = new Transform3D();
		Vector3d tempv = new Vector3d();
		
		lonTransform.rotY(Math.toRadians(angle.x));
		latTransform.rotX(Math.toRadians(angle.y));
		rollTransform.rotZ(Math.toRadians(angle.z));
		
		//apply longitudinal and latitudinal rotations...
		rotateTransform.mul(lonTransform, latTransform);
		
		//pan
		Vector3d translation = new Vector3d();
		transform.get(translation);
		panTransform.set(translation);
		targetTransform.mul(rotateTransform, panTransform);
		
		//set target
		temp1.set(target);
		// Wrapping the rotation in T(target) and T(-target) makes it pivot at target instead of
		// the origin. For example, angle (90,0,0), target (0,0,5) and an identity input send the
		// origin to (-5,0,5).
		temp1.mul(targetTransform);
		tempv.set(target);tempv.scale(-1);
		temp2.set(tempv);
		targetTransform.mul(temp1, temp2);
		
		//apply roll
		targetTransform.mul(rollTransform);
		
		// Unlike the rotation and translation modifiers, this multiplies on the right, so
		// targetTransform acts on points before the existing transform does.
		transform.mul(targetTransform);
	}
}
