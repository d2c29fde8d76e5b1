/*
 * Builds the plane and both axes from the modifier's transform once per call, then moves each
 * vertex that passes inRange. The shear axis is copied by copy and set back to its default by
 * readResolve when missing.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Shears vertices along the shear axis by an offset given by the user defined
 * function of their distance from the plane normal to the applied axis.
 */
public class ShearModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;
	private Vector3d shearAxis = new Vector3d(0, 1, 0);
	
	public ShearModifier() {
		// Replaces the base function's flat points with three points, (-100,-50), (0,0) and
		// (+100,+50), so the value at 0 is 0 and the two ends have opposite signs.
		getFunction().getPoint().removePoints();
		getFunction().getPoint().addPoint(new Point2d(-100, -50));
		getFunction().getPoint().addPoint(new Point2d(0, 0));
		getFunction().getPoint().addPoint(new Point2d(+100, +50));
		getFunction().select("Point");
		
		setTypeName("Shear");
	}
	
	@Override
	protected void modify(J3DGeometry geo) {
		if (getFunction() == null) {
			return;
		}
		
		Vector3d uAxis = new Vector3d(appliedAxis);
		Vector3d vAxis = new Vector3d(shearAxis);
		
		getTransform().transform(uAxis);
		getTransform().transform(vAxis);
		
		Point3d origin = new Point3d(0, 0, 0);
		getTransform().transform(origin);
		
		J3DPlane plane = new J3DPlane(uAxis, origin);
		
		for (int i=0; i<geo.getNumVertices(); i++) {
			Point3d p = geo.getCoordinate(i);
			if (!inRange(p)) {
				continue;
			}
			
			double d = plane.distance(p);
			double offset = getFunction().getY(d);
			
			// The shear axis is not normalized, so its length scales the offset: with axis (0,2,0)
			// and f(d) = 3 the vertex rises 6 in y.
			p.x += vAxis.x * offset;
			p.y += vAxis.y * offset;
			p.z += vAxis.z * offset;
			
			geo.setCoordinate(i, p);
		}
	}
	@Override
	public Object readResolve() throws ObjectStreamException {
		super.readResolve();
		if (shearAxis == null) {
			shearAxis = new Vector3d(0, 1, 0);
		}
		return this;
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof ShearModifier)) {
			return;
		}
		ShearModifier cm = (ShearModifier)m;
		// A new vector, so the copy does not share its axis object with the source.
		shearAxis = new Vector3d(cm.shearAxis);
	}
	public Vector3d getShearAxis() {
		return shearAxis;
	}
	public void setShearAxis(Vector3d shearAxis) {
		this.shearAxis = shearAxis;
	}
}
