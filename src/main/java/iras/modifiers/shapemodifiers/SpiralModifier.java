package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*--------------------------------------------------------------------------------------
 * ShapeModifier for the spiraling of shapes.  The spiraling is controlled by the
 * inherited ShapeFunction
 *--------------------------------------------------------------------------------------*/
public class SpiralModifier extends ShapeFunctionModifier
    implements Serializable
{
  private static final long serialVersionUID = 1L;

  //Constructors
  //----------------------------------------------------------------------------------
  public SpiralModifier() {
    try {
      // The default function is the identity "x", so the rotation angle equals the projected
      // distance. A failure here is logged and construction continues.
      this.getFunction().getAnalytic().setFunctionString("x");
  	}
    catch (Exception e) { ErrorHandler.writeError(e); }
    this.getFunction().select("Analytic");
    this.setTypeName("Spiral");
  }

  //Applies a rotation to appropriate vertices around a specified axis
  //----------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    // Without a function the geometry is left unchanged.
    if (this.getFunction() == null) return;
    //Rotate the points around the axis by the function amount
    Vector3d uAxis = new Vector3d(appliedAxis);
    Vector3d vAxis = new Vector3d(orthAxis);
    this.getTransform().transform(uAxis);
    this.getTransform().transform(vAxis);

    //Apply the uAxis rotation transform on the vertices using the functional angle
    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      if (this.inRange(p)) {
        //Use the angle alpha for determining how much to rotate the point about the axis
        Vector3d v = new Vector3d(p); v.sub(this.getCenterPoint());
        double angle = uAxis.angle(v);

        //Skip points whose angle cannot be computed
        if (Double.isNaN(angle)) continue;

        Vector3d pVector = new Vector3d(uAxis); pVector.normalize();
        // x is the signed distance along uAxis. For v (3,4,0) and uAxis (1,0,0), cos(angle) = 0.6
        // and x = 0.6*5 = 3.
        double x = Math.cos(angle)*v.length();	pVector.scale(x);
        double y = this.getFunction().getY(x);
        // RotationModifier is given degrees, so radian function output is converted first.
        if (!this.isDegrees()) y = Math.toDegrees(y);

        //Apply the modifier as a rotation about the orthogonal axis
        RotationModifier rModifier = new RotationModifier();
        // Only the first angle is nonzero, and it pairs with vAxis as the first axis below, so the
        // point turns about vAxis alone.
        rModifier.setAngles(new Vector3d(y, 0.0, 0.0));
        rModifier.setAxes(vAxis, new Vector3d(0.0,1.0,0.0), new Vector3d(0.0,0.0,1.0));

        Transform3D t = new Transform3D();
        rModifier.apply(t);

        // The turn is about the center point: v is turned and put back on the center.
        t.transform(v);
        p.add(this.getCenterPoint(), v);
        geo.setCoordinate(i,p);
      }
    }
  }

  //-----------------------------------------------------------------------------------
  //Copy data to the alternate ShapeModifier
  @Override
  public void copy(Modifier m) {
    super.copy(m);
    // Spiral adds no fields of its own, so only the inherited data is copied.
    if (!(m instanceof SpiralModifier)) return;
  }

}
