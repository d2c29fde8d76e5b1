/*
 * Base for shape modifiers whose strength comes from a HybridFunction, together with a center
 * point and a degrees flag. The constructor gives the function two points at y = 1, at x = -100
 * and +100, which subclasses may replace. copy transfers the function, center and flag.
 * readResolve fills in a center point and, when the stream has no HybridFunction, builds one from
 * the legacy function field.
 */
package iras.modifiers.shapemodifiers;

import iras.mathparser.functions.Function;
import iras.mathparser.functions.HybridFunction;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Shape modifier whose effect is controlled by a user defined function.
 */
public abstract class ShapeFunctionModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private Function function = null;	// old version - do not use
	protected HybridFunction hFunction = new HybridFunction();
	public static final Vector3d appliedAxis = new Vector3d(0, 0, 1);
	public static final Vector3d orthAxis = new Vector3d(0, 1, 0);
	/**
	 * May be null after deserialization, so the accessors create it on demand as well as
	 * readResolve.
	 */
	protected Point3d cPoint = new Point3d();
	
	private boolean degrees = true;
	
	public ShapeFunctionModifier() {
		hFunction.getPoint().removePoints();
		hFunction.getPoint().addPoint(new Point2d(-100, +1));
		hFunction.getPoint().addPoint(new Point2d(+100, +1));
	}
	
	/**
	 * Get function for controlling modifier effect.
	 * @return
	 */
	public HybridFunction getFunction() {
		return hFunction;
	}
	public Point3d getCenterPoint() {
		if (cPoint == null) {
			cPoint = new Point3d();
		}
		return cPoint;
	}
	public void setCenterPoint(Point3d p) {
		if (cPoint == null) {
			cPoint = new Point3d();
		}
		// Copies into the existing point, so the caller's object is not kept.
		cPoint.set(p);
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof ShapeFunctionModifier)) {
			return;
		}
		ShapeFunctionModifier gM = (ShapeFunctionModifier)m;
		hFunction.copy(gM.getFunction());
		setCenterPoint(gM.getCenterPoint());
		setDegrees(gM.isDegrees());
	}
	@Override
	public Object readResolve() throws ObjectStreamException {
		super.readResolve();
		if (cPoint == null) {
			cPoint = new Point3d();
		}
		if (hFunction == null) {
			hFunction = new HybridFunction();
			hFunction.copy(function);
		}
		return this;
	}

	public boolean isDegrees() {
		return degrees;
	}

	public void setDegrees(boolean degrees) {
		this.degrees = degrees;
	}
}
