package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*----------------------------------------------------------------------------------
 * Generic JavaBean Modifier for the resizing of J3DGeometry.  The options are for
 * controllying individual X, Y, and Z axes.
 *--------------------------------------------------------------------------------*/
public class SizeModifier extends ShapeFunctionModifier implements Serializable {
    /**
     * Version marker for serialized modifiers; changing it makes previously serialized
     * SizeModifiers unreadable.
     */
    private static final long serialVersionUID = 1L;

    //Constructors
    //---------------------------------------------------------------------------------
    public SizeModifier() {
        this.setTypeName("Size");
    }

    //Modifiers
    //---------------------------------------------------------------------------------
    //Sets the scale vector to a new value
    public void setScale(Vector3d newScale) {
        // Copies the components into the existing vector, so the caller's vector is not shared
        // afterwards.
        scale.set(newScale);
    }
    //Adds a delta vector to the current scale
    public void addScale(Vector3d v) {
        scale.add(v);
    }
    //Gets the current scale
    public Vector3d getScale() {
        // Returns the live vector, so changes made by the caller alter this modifier's scale
        // directly.
        return scale;
    }


    //Applies a scale 3D transform to the participating points,
    // scaling about the anchor point when it is enabled.
    //------------------------------------------------------------------------------------
    @Override
    protected void modify(J3DGeometry geo) {
        Point3d aPoint = new Point3d();

        //The change to the scale must account for the rotation transform
        // The scale acts along the unit axes taken through the modifier transform: its rotation is
        // undone, the scale applied, and the rotation redone. With an identity transform and scale
        // (2,1,1) this is the plain scale (2,1,1); a quarter turn about z scales y by 2 instead.
        Transform3D sTransform = new Transform3D(getTransform());
        sTransform.setTranslation(new Vector3d());

        // No translation, so scaling is about the origin until the anchor shift below.
        Transform3D transform = new Transform3D(sTransform);
        Transform3D scaleTransform = new Transform3D();
        scaleTransform.setScale(scale);
        transform.mul(scaleTransform);
        sTransform.invert();
        transform.mul(sTransform);

        // Without an enabled anchor, aPoint stays at the origin and vertices are scaled about
        // (0,0,0).
        if (isAnchor()) aPoint.set(anchor);

        for (int i = 0; i < geo.getNumVertices(); i++) {
            Point3d p = geo.getCoordinate(i);
            if (inRange(p)) {
                // Shift to the anchor, scale, then shift back; all three steps are needed to scale
                // about the anchor. Anchor (1,0,0), scale 2 and p (3,0,0) give (2,0,0), then
                // (4,0,0), then (5,0,0).
                p.sub(aPoint);
                transform.transform(p);	//Transform the appropriate vertices by the scale matrix
                p.add(aPoint);
                geo.setCoordinate(i,p);
            }
        }
    }

    //-----------------------------------------------------------------------------------
    //Copy data to the alternate ShapeModifier
    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof SizeModifier)) return;
        SizeModifier cm = (SizeModifier)m;

        // Copies the anchor point first, then its enabled flag, then the scale values.
        this.setAnchor(cm.getAnchor());	//Can be distinct from the transform specified origin(center)
        this.setAnchor(cm.isAnchor);
        this.setScale(cm.getScale());
    }

    //Anchor Methods
    //--------------------------------------
    //Methods to control the point from which the shape is scaled
    public Point3d getAnchor() {
        // The anchor can be null, so it is recreated at the origin before it is returned.
        if (anchor == null) anchor = new Point3d();
        return anchor;
    }
    public void setAnchor(Point3d newAnchor) {
        // Recreated if null so that set() has a target; the values are copied, not the reference.
        if (anchor == null) anchor = new Point3d();
        anchor.set(newAnchor);
    }
    public void setAnchor(boolean value) {
        isAnchor = value;
    }
    public boolean isAnchor() {
        return this.isAnchor;
    }


    //Data
    //---------------------------------------------------------------------------------
    protected Vector3d scale = new Vector3d(1.0,1.0,1.0);	//The scale vector
    protected Point3d anchor = new Point3d();	//The point from which to scale the vertices
    protected boolean isAnchor = false;	//Whether specified anchor point is used or available
}
