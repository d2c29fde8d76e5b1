package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*--------------------------------------------------------------------------------------
 * Modifier which squeezes the vertices on a given axis within the given range
 * inversely proportional to the function values and percentage wise.
 *--------------------------------------------------------------------------------------*/
public class SqueezeModifier extends ShapeFunctionModifier
    implements Serializable
{
  private static final long serialVersionUID = 1L;

  //Types of Squeeze functionality
  public static final int PERCENT = 0;
  public static final int INVERSE = 1;
  public static final int ABSOLUTE = 2;

  //Constructors
  //----------------------------------------------------------------------------------
  public SqueezeModifier() {
    //Create a convex shape for the point-list function to display the Squeeze curve
	this.getFunction().getPoint().removePoints();
	// Default curve peaks at 0.8 at x=0 and falls to 0 at +/-100. In PERCENT mode, points at the
	// center keep 0.2 of their distance from the axis, and points at +/-100 are not moved.
	this.getFunction().getPoint().addPoint(new Point2d(-100.0, 0.0));
	this.getFunction().getPoint().addPoint(new Point2d(0.0, 0.8));
	this.getFunction().getPoint().addPoint(new Point2d(100.0, 0.0));
    this.getFunction().select("Point");
    this.setTypeName("Squeeze");
  }

  //Modifier methods
  //--------------------------------------------------------------------------------

  //Sets the mode of squeezing to percentage on or inversly
  public void setMode(int mode) { this.mode = mode; }
  //Gets the mode of squeezing either percentage on or inversly
  public int getMode() { return this.mode; }

  //Points are all translated perpendicular to the appliedAxis either to their
  //unit function value (INVERSE), (1-unit value) (PERCENT) or by the absolute
  //function value (ABSOLUTE) towards the appliedAxis.
  //----------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    // Without a function the geometry is left unchanged.
    if (this.getFunction() == null) return;
    //Translate the point up and down the axis by the function value
    Vector3d uAxis = new Vector3d(appliedAxis);
    this.getTransform().transform(uAxis);

    //Apply the uAxis translational transform on the vertices using the functional value
    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      if (this.inRange(p)) {
        //Use the angle alpha as a transformation variable
        Vector3d v = new Vector3d(p); v.sub(this.getCenterPoint());
        double angle = uAxis.angle(v);	//Compute the angle with respect to the uAxis
        // Points at the center point have no defined angle and are skipped.
        if (Double.isNaN(angle)) continue;
        //Project the point onto the uAxis
        Vector3d pVector = new Vector3d(uAxis); pVector.normalize();	//The normalized uVector
        // x is the signed distance along the axis, and pVector becomes the along-axis component of
        // v.
        double x = Math.cos(angle)*v.length();	pVector.scale(x);
        double y = this.getFunction().getY(x);		//Could be any value (+/-)
        //Perform the squeeze transformation thus
        //For PERCENT Squeeze, use the 1.0-y value in place of the normal y value
        //For INVERSE Squeeze, use the unmodified y value
        //For ABSOLUTE Squeeze, use the unmodified y value without the upper limit

        //Perpendicular components
        Vector3d uVector = new Vector3d();
        // The perpendicular component is v minus its projection on the axis.
        uVector.sub(v, pVector); 	//Choose the perpendicular component
        double maxY = uVector.length();	//The maximum amount we can squeeze
        // Only values above 1 are clamped. Negative values pass, so PERCENT with y < 0 scales by
        // more than 1 and pushes points outward.
        if ((mode != ABSOLUTE) && (y > 1.0)) y = 1.0;	//The squeeze max is 1

        //Scale the uVector by the amount depending on the mode
        if (mode == PERCENT) uVector.scale(1.0-y);
        else if (mode == INVERSE) uVector.scale(y);
        else if (mode == ABSOLUTE) {
          // In ABSOLUTE mode, negative y moves toward the axis and is clamped at the perpendicular
          // distance, so a point stops on the axis. Positive y moves it outward without limit.
          if (-y > maxY) y = -maxY;	//Cannot squeeze past the axis
          Vector3d dir = new Vector3d(uVector);
          // A point already on the axis has no direction to move along.
          if (dir.lengthSquared() <= 0.0) continue;	//Can't squeeze the same point in
          dir.normalize(); dir.scale(y);
          uVector.add(dir);
        }
        // Rebuilt point = new perpendicular + unchanged projection. Subtracting v below turns this
        // into the offset to add to p. In PERCENT with y=0.8 and distance 10, the point ends 2
        // from the axis, a move of 8.
        uVector.add(pVector);

        //Project the point onto the center along the uVector vector
        Vector3d oVector = new Vector3d(v); oVector.scale(-1.0);
        uVector.add(oVector);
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
    if (!(m instanceof SqueezeModifier)) return;
    SqueezeModifier cm = (SqueezeModifier)m;
    this.setMode(cm.getMode());
  }
  @Override
  public Object readResolve() throws ObjectStreamException {
    super.readResolve();
    return this;
  }

  //Data
  //---------------------------------------------------------------------------------
  //Defines the how to size the relative Squeeze changes to the points
  //Squeeze is either PERCENT, INVERSE or ABSOLUTE
  protected int mode = PERCENT;
}
