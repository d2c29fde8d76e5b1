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
 * ShapeModifier for the twisting of shapes.  The twisting is controlled by the
 * inherited ShapeFunction
 *--------------------------------------------------------------------------------------*/
public class TwistModifier extends ShapeFunctionModifier implements Serializable {
    private static final long serialVersionUID = 1L;

    //Constructors
    //----------------------------------------------------------------------------------
    public TwistModifier() {
    try {
      // The default angle is sin(x/500). At x of about 785 (500*pi/2), y = 1 radian, which becomes
      // about 57.3 degrees unless isDegrees() is set.
      this.getFunction().getAnalytic().setFunctionString("sin(x/500)");
    } catch (Exception e) { ErrorHandler.writeError(e); }
    this.getFunction().select("Analytic");
    this.setTypeName("Twist");
  }

    //Modifier methods
    //----------------------------------------------------------------------------------
    //Toggle between swirl/helix and twist for rotation angle
    public void setSwirl(boolean swirlT) {
        swirlToggle = swirlT;
        // Every call fires a change event, including the one made from copy().
        fireChangedEvent();
    }
    public boolean getSwirl() { return swirlToggle; }

    //Applies a rotation to appropriate vertices around a specified axis
    //----------------------------------------------------------------------------------
    @Override
    protected void modify(J3DGeometry geo) {
        if (this.getFunction() == null) return;
        //Rotate the points around the axis by the function amount
        Vector3d uAxis = new Vector3d(appliedAxis);
        // Copied before transforming so the appliedAxis field is not altered.
        this.getTransform().transform(uAxis);
        Vector3d v = new Vector3d();

        //Apply the uAxis rotation transform on the vertices using the functional angle
        for (int i = 0; i < geo.getNumVertices(); i++) {
            Point3d p = geo.getCoordinate(i);
            if (this.inRange(p)) {
                //Use the angle alpha for determining how much to rotate the point about the axis
                v.set(p);
                double angle = uAxis.angle(v);
                //Skip points whose angle cannot be computed
                if (Double.isNaN(angle)) continue;
                double x = 0;
                // Swirl uses the distance from the axis; twist uses the signed distance along it.
                // For p (3,4,0) and uAxis (0,0,1), swirl gives x = 5 and twist gives x = 0.
                if (swirlToggle) x = Math.abs(Math.sin(angle)) * v.length();
                else              x = Math.cos(angle) * v.length();
                double y = this.getFunction().getY(x);
                if (!this.isDegrees()) y = Math.toDegrees(y);

                //Apply the modifier as a twist transform
                RotationModifier rModifier = new RotationModifier();
                rModifier.setAngles(new Vector3d(y, 0.0, 0.0));
                // uAxis is passed as a copy so RotationModifier cannot alter the vector reused for
                // every vertex.
                rModifier.setAxes(new Vector3d(uAxis), new Vector3d(0.0, 1.0, 0.0), new Vector3d(0.0, 0.0, 1.0));

                Transform3D t = new Transform3D();
                rModifier.apply(t);	//Apply rotation about the axis being twisted

                t.transform(p);
                geo.setCoordinate(i,p);
            }
        }
    }

    //-----------------------------------------------------------------------------------
    //Copy data to the alternate ShapeModifier
    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof TwistModifier)) return;
        TwistModifier cm = (TwistModifier)m;

        // Copies the mode through the setter, which also fires a change event.
        this.setSwirl(cm.getSwirl());
    }

    //Data
    //---------------------------------------------------------------------------------
    private boolean swirlToggle = false; // Whether the rotation is a twist or swirl
}
