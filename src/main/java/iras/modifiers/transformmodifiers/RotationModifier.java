/*
 * Rotates a transform by three angles about three configurable axes, combined in a selectable
 * order. apply builds one axis-angle rotation per axis, arranges them by the order constant and
 * left-multiplies their product onto the given transform. Changing the coordinate-system setting
 * negates all three axes. The static swapHandedness reads Euler angles out of a matrix and
 * rebuilds a rotation about fixed axes with Z reversed.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class RotationModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;
	//values of the rotation angles
	protected Vector3d angles = new Vector3d();
	//default axes
	private Vector3d uAxis = new Vector3d(1,0,0);
	private Vector3d vAxis = new Vector3d(0,1,0);
	private Vector3d wAxis = new Vector3d(0,0,1);
	
	public static final int RIGHT_HANDED = 0;
	public static final int LEFT_HANDED = 1;
	/**
	 * Kept in step with the axes: setCoordinateSystem negates them on each change of value.
	 */
	private int cSystem = RIGHT_HANDED; //right-handed.. 
	
	public static final int XYZ_ORDER = 0;
	public static final int XZY_ORDER = 1;
	public static final int YXZ_ORDER = 2;
	public static final int YZX_ORDER = 3;
	public static final int ZXY_ORDER = 4;
	public static final int ZYX_ORDER = 5;
	
	/**
	 * Each order constant spells the product's left-to-right sequence. XYZ gives Ru·Rv·Rw, so the
	 * w rotation reaches a point first.
	 */
	private int order = XYZ_ORDER;
	
	public RotationModifier() {
		super();
		setTypeName("Rotation");
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof RotationModifier))
			return;
		RotationModifier cm = (RotationModifier)m;
		
		angles.set(cm.angles);
		uAxis.set(cm.uAxis);
		vAxis.set(cm.vAxis);
		wAxis.set(cm.wAxis);
		cSystem = cm.cSystem;
		order = cm.order;
	}
	
	public RotationModifier copy() {
		return (RotationModifier)super.copy();
	}
	
	public void setOrder(int order) {this.order = order;}
	public int getOrder() {return order;}
	
	/**
	 * Sets the angles of rotation, in degrees, about each axis.
	 * @param angles
	 */
	public void setAngles(Vector3d angles) {
		this.angles = new Vector3d(angles);
	}
	public void addAngles(Vector3d angles) {
		// Adds in place to the stored vector, so repeated calls accumulate angles.
		this.angles.add(angles);
	}

	/**
	 * Sets the rotation axes; each is normalized.
	 * @param u
	 * @param v
	 * @param w
	 */
	public void setAxes(Vector3d u, Vector3d v, Vector3d w) {
		
		// Normalizing into the existing vectors stores their values, not the caller's objects.
		uAxis.normalize(u);
		vAxis.normalize(v);
		wAxis.normalize(w);
	}
	
	private void resetAxes() {
		
		uAxis.set(1,0,0);
		vAxis.set(0,1,0);
		wAxis.set(0,0,1);
		
		if(this.getCoordinateSystem() == LEFT_HANDED) {
			// Reversing each default axis matches the negation that setCoordinateSystem applies.
			uAxis.scale(-1);
			vAxis.scale(-1);
			wAxis.scale(-1);
		}
	}
		
	public Vector3d getAngles() {
		// Returns a copy, so changes made by the caller do not alter the modifier.
		Vector3d a = new Vector3d(angles);		
		return a;
	}
	
	public Matrix3d getAxes() {
		Matrix3d matrix = new Matrix3d();
		
		matrix.setRow(0, uAxis);
		matrix.setRow(1, vAxis);
		matrix.setRow(2, wAxis);
		return matrix;
	}
	
	public void apply(Transform3D transform) {
		
		if(!isEnabled())
			return;
		
		Transform3D result = new Transform3D();
		Transform3D uRot = new Transform3D();
		Transform3D vRot = new Transform3D();
		Transform3D wRot = new Transform3D();
										 
		uRot.set(new AxisAngle4d(uAxis,Math.toRadians(angles.x)));
		vRot.set(new AxisAngle4d(vAxis,Math.toRadians(angles.y)));
		wRot.set(new AxisAngle4d(wAxis,Math.toRadians(angles.z)));
		
		Transform3D rot1 = null, rot2 = null, rot3 = null;
		// Only the six order constants assign rot1 to rot3.
		if(order == XYZ_ORDER) {
			rot1 = uRot;
			rot2 = vRot;
			rot3 = wRot;
		}else if(order == XZY_ORDER) { 
			rot1 = uRot;
			rot3 = vRot;
			rot2 = wRot;
		}else if(order == YXZ_ORDER) {
			rot2 = uRot;
			rot1 = vRot;
			rot3 = wRot;
		}else if(order == YZX_ORDER) {
			rot3 = uRot;
			rot1 = vRot;
			rot2 = wRot;
		}else if(order == ZXY_ORDER) {
			rot2 = uRot;
			rot3 = vRot;
			rot1 = wRot;
		}else if(order == ZYX_ORDER) {
			rot3 = uRot;
			rot2 = vRot;
			rot1 = wRot;
		}
		
		// The result is rot1·rot2·rot3·transform: on a point, the input transform acts first, then
		// rot3, rot2 and rot1.
		result.mul(rot1);
		result.mul(rot2);
		result.mul(rot3);		
	
		result.mul(transform);
		transform.set(result);
	}

	public void setCoordinateSystem(int value) {
		if(value == cSystem)
			return;
		cSystem = value;
		
		// Negating an axis reverses its rotation sense, so the same angles now turn the other way.
		uAxis.scale(-1);
		vAxis.scale(-1);
		wAxis.scale(-1);
	}
	public int getCoordinateSystem() {return cSystem;}

	/**
	 * Assuming the given transform3d is in one coordinate system it derives the 
	 * angles of rotation and applies them along coordinate axes for the opposite system.
	 */
	public static Transform3D swapHandedness(Transform3D transform) {
		Matrix3d matrix = new Matrix3d();
		transform.get(matrix);
		
		// Reads the matrix as Rz(z)·Ry(y)·Rx(x), where m20 = -sin y, m21 = cos y sin x, m22 = cos
		// y cos x, m00 = cos z cos y and m10 = sin z cos y. Dividing by C = cos y recovers each
		// pair for atan2. Near y = ±90 degrees, C is close to zero, so x and z cannot be separated
		// reliably.
		double angle_y = Math.asin(-matrix.m20);
		double C = Math.cos(angle_y);
		double tempx = matrix.m22/C;
		double tempy = matrix.m21/C;
		double angle_x = Math.atan2(tempy, tempx);
		
		tempx = matrix.m00/C;
		tempy = matrix.m10/C;
		double angle_z = Math.atan2(tempy, tempx); 
		
		
		//now create result...
		Transform3D result = new Transform3D();
		
		Transform3D uRot = new Transform3D(); 
		Transform3D vRot = new Transform3D();
		Transform3D wRot = new Transform3D();
		
		// The result is rebuilt as Rx·Ry·R(-Z) in u, v, w order, with z turned about the negative
		// Z axis. Any translation in the input is dropped, and an identity input gives identity.
		uRot.set(new AxisAngle4d(1,0,0,angle_x));
		vRot.set(new AxisAngle4d(0,1,0,angle_y));
		wRot.set(new AxisAngle4d(0,0,-1,angle_z));
		
		result.mul(uRot);
		result.mul(vRot); 
		result.mul(wRot);
		
		return result;
	}
}
