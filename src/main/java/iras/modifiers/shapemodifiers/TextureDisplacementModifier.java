package iras.modifiers.shapemodifiers;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.textures.Texture;
import iras.textures.TextureList;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class TextureDisplacementModifier extends ShapeFunctionModifier
	implements Serializable, GenericEventListener
{
  //Static variables
  private static final long serialVersionUID = 1L;

  //Constructors
  //-------------------------------------------------------------------------------
  //Default constructor
  public TextureDisplacementModifier() {
	try {
  		// Exceptions are ignored. A failure in an earlier step skips the later ones, including
  		// listener registration on the texture list.
  		hFunction.getAnalytic().setFunctionString("x");
  		hFunction.select("Analytic");
  		textures.addChangedListener(this);
  	} catch (Exception e) { }
  	this.setTypeName("Texture Displacement");
    initialize();
  }

  //Initialize the modifier
  private void initialize() { }

  //Dispose the modifier
  public void dispose() { }

  //Copy an alternative modifier to the current one
  //-------------------------------------------------------------------------------
  @Override
  public void copy(Modifier m) {
	super.copy(m);
	if (!(m instanceof TextureDisplacementModifier)) return;
	TextureDisplacementModifier cm = (TextureDisplacementModifier)m;
	this.setRadial(cm.isRadial());
    // Copies the anchor values into this modifier's existing point.
    this.anchor.set(cm.anchor);

    //Copy the textures
    textures.clear();
  	for (int i = 0; i < cm.textures.getTextures().size(); i++) {
	   Texture t = cm.textures.getTextures().get(i);
	   textures.addTexture(t.copy());
	}
  }

  //Private modifier methods
  //--------------------------------------------------------------------------------
  //Get the displacement offset vector for a point
  //- The direction is controlled by the anchor and the radial flag
  //- The amount is controlled by the texture value at the point
  private Vector3d getOffset(Point3d p, Transform3D transform) {
    //Compute the texture value at the point
    double grey = textures.apply(p.x,p.y,p.z,0.0);
    // The texture value is mapped through hFunction; the result is the signed displacement length.
    double value = hFunction.getY(grey);

    Vector3d offset = new Vector3d(0.0,1.0,0.0);	//Default direction of offset
    // Radial mode points from the anchor to the vertex; otherwise +Y is taken through the given
    // transform.
    if (this.isRadial()) offset.sub(p,this.anchor);	//Compute the radial offset
    else transform.transform(offset);	//Compute the fixed coordinate system

    //Compute the displaced point; a vertex on the anchor has no radial direction and stays
    if (offset.lengthSquared() == 0) return offset;
    offset.normalize(); offset.scale(value);
    return offset;
  }

  //Apply the modification to a local point directly
  //--------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    if (this.textures == null) return;

    // The anchor is moved into the local frame in place. The forward transform at the end restores
    // it, so any added exit from this method must restore it too.
    Transform3D iTransform = new Transform3D(this.getTransform());
    iTransform.invert();
    iTransform.transform(this.anchor);	//Reverse transform the anchor point

    //Perform the displacement operation for each vertex tested
    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      if (inRange(p)) {
        Vector3d offset = this.getOffset(p, iTransform);
        if (offset != null) {	//Move the point by the distance displacement
          p.add(offset);
          geo.setCoordinate(i,p);
        }
      }
    }
    this.getTransform().transform(this.anchor);	//Return to the transform state
  }

  //GenericEventListener interface methods
  //--------------------------------------------------------------------------------
  //Fire a change event when the texture list changes
  @Override
  public void eventPerformed(GenericEvent evt) {
	// Only changes coming from this modifier's own texture list are forwarded.
	if (evt.getObject() == this.textures) fireChangedEvent();
  }
  //Read Resolve method
  @Override
  public Object readResolve() throws ObjectStreamException {
	super.readResolve();
	return this;
  }

  //Query functions
  //--------------------------------------------------------------------------------
  //Get the texture list for the texture layers
  public TextureList getTextures() { return this.textures; }
  //Get/Set whether the displacement is radial - otherwise along the transform direction
  public boolean isRadial() { return radial; }
  /**
   * Plain setter; nothing here fires a change event, unlike texture list edits.
   */
  public void setRadial(boolean radial) { this.radial = radial; }
  //Get/Set the transform origin of the modifier
  public Point3d getOrigin() { return anchor; }
  /**
   * Stores the caller's point itself, which modify() transforms in place during each run.
   */
  public void setOrigin(Point3d origin) { this.anchor = origin; }

  //Member variables
  private TextureList textures = new TextureList();// The texture list
  private boolean radial = false;					// Whether the offset is radial or not
  private Point3d anchor = new Point3d();			// The origin in the local coordinate system
}
