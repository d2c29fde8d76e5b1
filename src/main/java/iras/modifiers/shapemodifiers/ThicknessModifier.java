package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

/*--------------------------------------------------------------------------------------
 * ShapeModifier for the changing the thickness of a shape.
 * Thickness is relative to the axial dimension Z.
 *--------------------------------------------------------------------------------------*/
public class ThicknessModifier extends ShapeFunctionModifier {
  //Static variables
  private static final long serialVersionUID = 1L;

//Constructors
  //----------------------------------------------------------------------------------
  public ThicknessModifier() {
    this.setTypeName("Thickness");
  }


  //Fundemantal Methods for returning an altered point.
  //Modify is typically the override method of interest.
  //Most concrete Modifiers will override "modify" thus specifying how to change the geo
  //----------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    // Without a function the geometry is left unchanged.
    if (this.getFunction() == null) return;

    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      if (inRange(p)) {
        // p is changed in place into the local frame and is taken back out by the forward
        // transform below.
        Transform3D iTransform = this.getInverseTransform();
        iTransform.transform(p);	//Transform the point back to make a localpoint

        //Compute the distance and assign it the associated y value
        double r = Math.sqrt(p.x*p.x+p.y*p.y+p.z*p.z);
        double scale = this.getFunction().getY(r);
        double current = p.z;

        // Relative mode multiplies z by the function value. Absolute mode sets z to +/-scale/2, so
        // a value of 2 gives a total thickness of 2 (z = +/-1), keeping each point's side.
        if (!this.isAbsolute()) p.z *= scale;
        else if (current > 0) p.z = scale/2;
        else if (current < 0) p.z = -scale/2;
        else p.z = 0.0;	//Points on the mid-plane stay there
        this.getTransform().transform(p);
        geo.setCoordinate(i,p);
      }
    }
  }

  //-----------------------------------------------------------------------------------
  //Copy data to the alternate ShapeModifier
  @Override
  public void copy(Modifier m) {
    super.copy(m);
    if (!(m instanceof ThicknessModifier)) return;
    ThicknessModifier cm = (ThicknessModifier)m;
    // Copies the relative/absolute setting.
    this.setAbsolute(cm.isAbsolute());
  }

  //Query functions
  //---------------------------------------------------------------------------------
  //Whether to perform the action absolutely or relative to size
  public boolean isAbsolute() { return this.absolute; }
  public void setAbsolute(boolean absolute) { this.absolute = absolute; }

  //Member data
  //---------------------------------------------------------------------------------
  private boolean absolute = false;// Whether to perform the stretching absolutely or relative to size
}
