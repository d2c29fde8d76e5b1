package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class WarpModifier extends ShapeFunctionModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	public WarpModifier() {
		super();
		
		try{
			// Function value is read as radians and converted at use: distance 100 gives pi/4,
			// i.e. 45 degrees.
			this.getFunction().getAnalytic().setFunctionString("x/100 * (pi/4)");
		}catch(Exception e){ErrorHandler.writeError(e);}
		this.getFunction().select("Analytic");
		
		setTypeName("Warp");
	}
	
	/**
	 * Rotates each vertex in range about the applied axis by an angle
	 * given by the function of its distance from the origin.
	 */
	protected void modify(J3DGeometry geo) {
		
		if(getFunction() == null)
			return;
		
		// Copied so the transform below does not alter appliedAxis.
		Vector3d uAxis = new Vector3d(this.appliedAxis);
		
		this.getTransform().transform(uAxis);
		Vector3d v = new Vector3d();
		
		//rotate each vertex based on the current warp
		for(int i = 0; i < geo.getNumVertices(); ++i) {
			
			Point3d p = geo.getCoordinate(i);
			if(!inRange(p))
				continue;
			
			v.set(p);

			//get the rotation angle
			double x = p.distance(new Point3d(0,0,0));
			double y = Math.toDegrees(getFunction().getY(x));
			
			RotationModifier rModifier = new RotationModifier();
			uAxis.normalize();
			rModifier.setAngles(new Vector3d(y,0,0));
			// Only the u angle is non-zero, so this is a single rotation about the transformed
			// axis.
			rModifier.setAxes(new Vector3d(uAxis), new Vector3d(0,1,0), new Vector3d(0,0,1));
			Transform3D t = new Transform3D();
			rModifier.apply(t);
			
			t.transform(p);
			geo.setCoordinate(i, p);
		}	
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof WarpModifier))
			return;
		WarpModifier cm = (WarpModifier)m;
	}
}
