package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*--------------------------------------------------------------------------------------
 * Modifier which squishes the vertices on a given axis within the given range
 * proportional to the function values and relative to their distance to the given axis
 *--------------------------------------------------------------------------------------*/
public class SquishModifier extends ShapeFunctionModifier
    implements Serializable
{
  private static final long serialVersionUID = 1L;

  //Constructors
  //----------------------------------------------------------------------------------
  public SquishModifier() {
    //Create a convex shape for the point-list function to display the Squish curve
	this.getFunction().getPoint().removePoints();
	this.getFunction().getPoint().addPoint(new Point2d(-100.0, 0.0));
	// Default curve is 0.5 at x=0 and 0 at +/-100.
	this.getFunction().getPoint().addPoint(new Point2d(0.0, 0.5));
	this.getFunction().getPoint().addPoint(new Point2d(100.0, 0.0));
    this.getFunction().select("Point");
    this.setTypeName("Squish");
  }

  //Modifier methods
  //--------------------------------------------------------------------------------

  //Points are moved along the orthAxis towards the plane through the origin,
  //by the function value of their distance along the appliedAxis.
  //----------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    // Without a function the geometry is left unchanged.
    if (this.getFunction() == null) return;
    //Translate the point along the orthogonal axis by the function value
    Vector3d uAxis = new Vector3d(appliedAxis);
    Vector3d vAxis = new Vector3d(orthAxis);
    this.getTransform().transform(uAxis);
    this.getTransform().transform(vAxis);

    //Create the orthogonal plane to the uAxis vector and the angular planes
    // In order to compute the distance of the point to the primary axis
    //And the distance from the secondary axis (the squish axis)
    Point3d origin = new Point3d(0.0,0.0,0.0);
    // Transforming a point includes translation, so origin becomes the modifier's origin in
    // geometry coordinates.
    this.getTransform().transform(origin);
    J3DPlane aPlane = new J3DPlane(vAxis, origin);	//Distance to this plane is the amount
    J3DPlane dPlane = new J3DPlane(uAxis, origin);	//Distance to this plane is the distance

    //Apply the vAxis translation transform on the vertices using the functional value
    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      if (this.inRange(p)) {
        //First compute the modified distance in the z plane
        // The squish is mapped from the origin as defined by the Direction uAxis
        double x = dPlane.distance(p);
        double y = this.getFunction().getY(x);

        //Add the distance along the vAxis
        double dA = aPlane.distance(p);
        double scale = 1.0-y;
        Vector3d offset = new Vector3d(vAxis);
        offset.scale(dA);

        // These four steps reduce to p -= y*dA*vAxis. With unit vAxis, y = 0.5 and dA = 4, the
        // point moves 2 against vAxis; y = 0 leaves it unchanged.
        Vector3d uVector = new Vector3d(offset);
        uVector.scale(scale);
        uVector.sub(offset, uVector);
        uVector.sub(p, uVector);
        uVector.sub(uVector, p);
        p.add(uVector);
        geo.setCoordinate(i,p);
      }
    }
  }
  //-----------------------------------------------------------------------------------
  //Copy data to the alternate ShapeModifier
  @Override
  public void copy(Modifier m) {
    super.copy(m);
    // Squish adds no fields of its own, so only the inherited data is copied.
    if (!(m instanceof SquishModifier)) return;
    SquishModifier cm = (SquishModifier)m;
  }
}
