package iras.behaviors;

import com.sun.j3d.internal.J3dUtilsI18N;
import com.sun.j3d.utils.behaviors.vp.ViewPlatformAWTBehavior;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Orbit-style view platform behavior driven by mouse rotation, translation and zoom.
 *
 */
@SuppressWarnings({ "restriction", "serial" })
public class ModifiedOrbitBehavior extends ViewPlatformAWTBehavior {

	private Transform3D velocityTransform = new Transform3D();
	private Transform3D longitudeTransform = new Transform3D();
	private Transform3D latitudeTransform = new Transform3D();
	private Transform3D rotateTransform = new Transform3D();
	private Transform3D localToVworld = new Transform3D();
	private Transform3D temp1 = new Transform3D();
	private Transform3D temp2 = new Transform3D();
	private Transform3D translation = new Transform3D();

	private Vector3d transVector  = new Vector3d();
	private Vector3d distanceVector = new Vector3d();
	// For rotating about arbitrary center
	private Vector3d centerVector        = new Vector3d();
	private Vector3d invertCenterVector = new Vector3d();

	// Rotation amounts and angles used when limiting rotations.
	private double longitude = 0.0, latitude = 0.0;
	// xAngle and yAngle are recomputed from the rotation on every limited integration. dx and dy
	// are the pending steps.
	private double xAngle = 0.0, dx = 0.0;
	private double yAngle = 0.0, dy = 0.0;
	private double latAlpha = 0.0;

	// zoom params
	private double startDistanceFromCenter = 20;
	// The difference from startDistanceFromCenter becomes the z offset, so it is 0 right after a
	// reset.
	private double distanceFromCenter = 20;
	/**
	 * Marks the point the viewer is rotating around
	 */
	private Point3d rotationCenter = new Point3d();
	/**
	 * Rotation matrix part of target matrix
	 */
	private Matrix3d rotMatrix = new Matrix3d();
	// Holds targetTG as last read, to detect changes made outside this behavior.
	private Transform3D currentXfm = new Transform3D();
	private Transform3D tempTransform = new Transform3D();


	// Angle limits for rotations around X and Y axis
	// around Y axis:
	// 0 degree when looking down -z axis,
	// 90 degree when looking down +x axis,
	// 180 degree when looking down +z axis,
	// 270 degree when looking down -x axis
	// around X axis:
	// 0 degree when looking horizontally,
	// 90 degree when looking down -y axis,
	// -90 degree when looking down +y axis
	// around x-axis
	private double xRotInf =  -Math.PI/2;
	// Limits are in radians and exclusive. The default is ±90° on both axes.
	private double xRotSup = Math.PI/2;
	// around y-axis
	private double yRotInf =  -Math.PI/2;
	private double yRotSup = Math.PI/2;


	// Keeps previous (x,y) coordinates during mouse tracking
	private int mouseX = 0, mouseY = 0;

	// Multiplication factors for rotations, translations, zooming
	private double rotXFactor 	= 1.0;
	private double rotYFactor 	= 1.0;
	private double transXFactor = 1.0;
	private double transYFactor = 1.0;
	private double zoomFactor 	= 1.0;

	// should the zoom stop at minimum radius?
	private boolean stopZoom 		= false;
	// should the zoom speed depend on the current distance from center?
	private boolean proportionalZoom = false;
	// should the rotations be limited?
	private boolean limitRotations  = false;
	// should the behavior be stopped momentarily?
	private boolean stopped         = false;
	// Minimum distance from rotation center
	private double minRadius = 0.0;

	private double xtrans = 0.0, ytrans = 0.0, ztrans=0.0;

	// Mouse button configuration
	private int leftButton          = 0;
	private int rightButton         = 1;
	private int middleButton        = 2;

	private Logger log = Logger.global;

	/**
	 * Stop zooming once minimum radius has been reached
	 */
	final public static int STOP_ZOOM               = 0x100;
	// These flags share one int with the listener flags passed to super.
	final public static int PROPORTIONAL_ZOOM       = 0x1000;
	private final static int ROTATE = 0;
	private final static int TRANSLATE = 1;
	private final static int ZOOM = 2;
	/**
	 * Limited rotations
	 */
	final public static int LIMIT_ROTATIONS = 0x10000;

	// Default values for rotation, translation and zoom(in/out)
	private final static double NOMINAL_ZOOM_FACTOR = 0.01;
	// Proportional zoom also multiplies by distance/100. At distance 100 a 5 px drag moves 5
	// units; the nominal factor gives 0.05.
	private final static double NOMINAL_PZOOM_FACTOR = 1;
	private final static double NOMINAL_ROT_FACTOR = 0.01;
	private final static double NOMINAL_TRANS_FACTOR = 0.01;

	// Multiplication factors for rotations, translations, zooming
	private double rotXMul = NOMINAL_ROT_FACTOR*rotXFactor;
	private double rotYMul = NOMINAL_ROT_FACTOR*rotYFactor;
	private double transXMul = NOMINAL_TRANS_FACTOR*transXFactor;
	private double transYMul = NOMINAL_TRANS_FACTOR*transYFactor;
	private double zoomMul = NOMINAL_ZOOM_FACTOR*zoomFactor;


	public ModifiedOrbitBehavior()
	{
		super(MOUSE_MOTION_LISTENER | MOUSE_LISTENER );
	}
	public ModifiedOrbitBehavior(Canvas3D c)
	{
		this(c, 0);
	}
	public ModifiedOrbitBehavior(Canvas3D c, int flags)
	{
		super(c, MOUSE_MOTION_LISTENER | MOUSE_LISTENER | flags);
		if((flags & STOP_ZOOM) != 0)
			stopZoom = true;
		if((flags & LIMIT_ROTATIONS) != 0) {
			limitRotations = true;
			log.fine("x-axis rotation limits: ["+Math.toDegrees(xRotInf)+"; "+Math.toDegrees(xRotSup)+"]");
			log.fine("y-axis rotation limits: ["+Math.toDegrees(yRotInf)+"; "+Math.toDegrees(yRotSup)+"]");
		}
		if((flags & PROPORTIONAL_ZOOM) != 0) {
			proportionalZoom = true;
			// Overrides the nominal zoomMul set by the field initializer.
			this.zoomMul = NOMINAL_PZOOM_FACTOR*zoomFactor;
		}
	}

	public synchronized void lookAt(Point3d eye, Point3d target)
	{
		Transform3D temp = new Transform3D();

		// The eye-to-target matrix is inverted to give the platform's placement in the world. +y
		// is up.
		temp.lookAt(eye, target, new Vector3d(0.0, 1.0, 0.0));
		temp.invert();
		targetTG.setTransform(temp);
		// integrateTransforms sees targetTG differ from targetTransform and rebuilds its state
		// from this view.
		setRotationCenter(target);
	}
	protected synchronized void processAWTEvents(final AWTEvent[] events)
	{
		// While stopped, events are dropped, not queued. motion is set again only by a press or
		// drag.
		if(!this.stopped) {
			this.motion = false;
			for(int i=0; i<events.length; i++) {
				if (events[i] instanceof MouseEvent) {
					processMouseEvent((MouseEvent) events[i]);
				}
			}
		}
	}

	private void processMouseEvent(MouseEvent evt)
	{
		if(evt.getID() == MouseEvent.MOUSE_PRESSED) {
			// Anchors the first drag delta at the press point.
			mouseX = evt.getX();
			mouseY = evt.getY();
			this.motion = true;
		} else if(evt.getID() == MouseEvent.MOUSE_DRAGGED) {
			int xchange = evt.getX() - mouseX;
			int ychange = evt.getY() - mouseY;
			// AWT reports the middle button with Alt and the right with Meta, so modifiers pick
			// the mode.
			if(rotate(evt) ) {
				longitude += xchange * rotXMul;
				latitude += ychange * rotYMul;
				postId( 1 );
			} else if(translate(evt) ) {
				xtrans += xchange * transXMul;
				// Screen y grows downward, so it is subtracted to move up.
				ytrans -= ychange * transYMul;
			} else if( zoom(evt) ) {
				double zoomChange = ychange * zoomMul;
				if( proportionalZoom ) {
					zoomChange = zoomChange * (distanceFromCenter/100.0);
				}
				distanceFromCenter += zoomChange;
				// minRadius is enforced only with STOP_ZOOM. Otherwise the distance can drop below
				// it or below 0.
				if (stopZoom && distanceFromCenter < minRadius) {
					distanceFromCenter = minRadius;
				}
			}
			// Re-anchoring after each drag keeps deltas incremental.
			mouseX =  evt.getX();
			mouseY =  evt.getY();
			this.motion = true;
		}
	}
	/**
	 * Returns the angle whose sine is sin, negated when cos is negative.
	 */
	public static double getAngleFromSinCos(double sin, double cos)
	{
		// asin gives [-π/2, π/2]. A negative cos negates the angle rather than reflecting it.
		// Example: sin 0.5, cos -0.87 gives -π/6.
		double angle = Math.asin(sin);
		if(cos < 0)
			angle = 0 - angle;
		return angle;
	}
	// Calls superclass method to set the view, then calculates
	// the new transform target for the orbit.
	public void setViewingPlatform(ViewingPlatform vp) {
		super.setViewingPlatform(vp);
		if (vp != null) {
			resetView();
			integrateTransforms();
		}
	}


	/**
	 * Stops the behavior from processing mouse events (via processAWTEvents)
	 * if value is true, else processes events.
	 * @param value
	 */
	public void setStopped(boolean value)
	{
		stopped = value;
	}

	/**
	 * Resets the view situating the camera at the current position in space.
	 */
	private void resetView()
	{
		// Vectors and Transforms from view
		Vector3d centerToView = new Vector3d();
		// Get original view from ViewingPlatform
		targetTG.getTransform(targetTransform);

		// Find current view
		targetTransform.get(rotMatrix, transVector);
		// World-space offset from the rotation center to the eye.
		centerToView.sub(transVector, rotationCenter);
		distanceFromCenter = centerToView.length();
		startDistanceFromCenter  = distanceFromCenter;
		targetTransform.get(rotMatrix);

		rotateTransform.set(rotMatrix);
		temp1.set(centerToView);
		// Inverse rotation times the translation expresses the offset in the view's own axes.
		rotateTransform.invert();
		rotateTransform.mul(temp1);
		rotateTransform.get(centerToView);

		xtrans = centerToView.x;
		ytrans = centerToView.y;
		ztrans = centerToView.z;

		// Restores the current orientation, since rotateTransform held its inverse.
		rotateTransform.set(rotMatrix);
		return;
	}
	// Calculates the new transform based on the old matrix plus
	// any new transforms sent to this behavior.
	protected synchronized void integrateTransforms()
	{
		targetTG.getTransform(this.currentXfm);
		// Without this rebuild, the accumulated state would overwrite changes such as lookAt.
		if (!targetTransform.equals(this.currentXfm)) {
			resetView();
		}

		// longitude and latitude hold only motion since the last call, and are cleared below.
		longitudeTransform.rotY(longitude);
		latitudeTransform.rotX(latitude);
		// Limiting rotations around X and Y axis
		if (this.limitRotations == true) {
			// Need to calculate the current rotation
			rotateTransform.get(rotMatrix);
			// -m12/m11 and -m20/m00 are sin/cos for a pure rotX or rotY matrix.
			xAngle = ModifiedOrbitBehavior.getAngleFromSinCos(-rotMatrix.m12, rotMatrix.m11);
			yAngle = ModifiedOrbitBehavior.getAngleFromSinCos(-rotMatrix.m20, rotMatrix.m00);
			latitudeTransform.get(rotMatrix);
			dx = ModifiedOrbitBehavior.getAngleFromSinCos(-rotMatrix.m12, rotMatrix.m11);
			longitudeTransform.get(rotMatrix);
			dy = ModifiedOrbitBehavior.getAngleFromSinCos(-rotMatrix.m20, rotMatrix.m00);

			log.finest("xAngle = "+Math.toDegrees(xAngle)+"; yAngle = "+Math.toDegrees(yAngle));
			log.finest("dx = "+Math.toDegrees(dx)+"; dy = "+Math.toDegrees(dy));
			// x-axis
			if ( (xAngle + dx < xRotSup) && (xAngle + dx > xRotInf) ) {
				// Latitude is post-multiplied, turning about the view's x axis. Longitude is
				// pre-multiplied, turning about world y. Swapping the order changes the motion.
				rotateTransform.mul(rotateTransform, latitudeTransform);
				xAngle += dx;
			}
			// y-axis
			if ( (yAngle + dy < yRotSup) && (yAngle + dy > yRotInf) ) {
				rotateTransform.mul(longitudeTransform, rotateTransform);
				yAngle += dy;
			}
		} else {
			rotateTransform.mul(rotateTransform, latitudeTransform);
			rotateTransform.mul(longitudeTransform, rotateTransform);
		}
		// Move the object
		distanceVector.z = distanceFromCenter-startDistanceFromCenter;
		temp1.set(distanceVector);

		temp1.mul(rotateTransform, temp1);

		transVector.x = rotationCenter.x+this.xtrans;
		transVector.y = rotationCenter.y+this.ytrans;
		transVector.z = rotationCenter.z+this.ztrans;
		translation.set(transVector);
		targetTransform.mul(temp1, translation);

		// Make sure target to center vector is correct.
		temp1.set(centerVector);
		// T(c)·M·T(-c) pivots the rotation about rotationCenter instead of the origin.
		temp1.mul(targetTransform);
		// Invert transform
		invertCenterVector.x = -centerVector.x;
		invertCenterVector.y = -centerVector.y;
		invertCenterVector.z = -centerVector.z;
		temp2.set(invertCenterVector);
		targetTransform.mul(temp1, temp2);

		// Set the new transform
		targetTG.setTransform(targetTransform);
		longitude = 0;
		latitude  = 0;
	}
	/**
	 * Returns the eye position, ie. the center of the view platform in
	 * virtual world coordinates. This takes into account the current
	 * transform applied to the view.
	 * @return Point3d eye position.
	 */
	public Point3d getEyePosition() throws RestrictedAccessException {
		// Java 3D throws RestrictedAccessException when local-to-vworld reading is not permitted.
		vp.getViewPlatform().getLocalToVworld(localToVworld);
		Point3d eye = new Point3d(0, 0, 0);
		localToVworld.transform(eye);
		return eye;
	}
	/**
	 * Returns the looking direction as a Vector3d.  This direction
	 * takes into account the current transform applied to the view.
	 * @return Vector3d looking direction
	 */
	public Vector3d getLookingDirection() throws RestrictedAccessException {
		vp.getViewPlatform().getLocalToVworld(localToVworld);
		// The platform looks down local -z. transform() on a vector ignores translation.
		Vector3d z = new Vector3d(0, 0, -1);
		localToVworld.transform(z);
		return z;
	}
	/**
	 * returns the current rotation angle on the x-axis
	 */
	double getXRotAngle() {
		return xAngle;
	}
	/**
	 * returns the current rotation angle on the y-axis
	 */
	double getYRotAngle() {
		return yAngle;
	}
	/**
	 * changes the center of rotation
	 * @param center the new center of rotation.
	 */
	public synchronized void setRotationCenter(Point3d center) {
		this.rotationCenter.x = center.x;
		this.rotationCenter.y = center.y;
		this.rotationCenter.z = center.z;

		// centerVector must equal rotationCenter for the pivot step. The view is not reset here.
		centerVector.set(this.rotationCenter);
	}
	/**
	 * copies the current center of rotation into center.
	 */
	public void getRotationCenter(Point3d center) {
		center.x = this.rotationCenter.x;
		center.y = this.rotationCenter.y;
		center.z = this.rotationCenter.z;
	}

	/**
	 * Sets the factors for the rotations around the x- and y-axis.
	 * Those act as multiplications for mouse movements.
	 */
	public synchronized void setRotFactors(double xfactor, double yfactor)
	{
		rotXFactor = xfactor;
		rotYFactor = yfactor;
		// The products used during drags must be recomputed whenever a factor changes.
		rotXMul = NOMINAL_ROT_FACTOR*xfactor;
		rotYMul = NOMINAL_ROT_FACTOR*yfactor;
	}

	/**
	 * Sets the factor for the rotation around the x-axis
	 * @param xfactor
	 */
	public synchronized void setRotXFactor(double xfactor)
	{
		rotXFactor = xfactor;
		rotXMul = NOMINAL_ROT_FACTOR*xfactor;
	}

	/**
	 * Sets the factor for the rotation around the y-axis
	 * @param yfactor
	 */
	public synchronized void setRotYFactor(double yfactor)
	{
		rotYFactor = yfactor;
		rotYMul = NOMINAL_ROT_FACTOR*yfactor;
	}

	/**
	 * Sets whether or not rotations should be limited
	 */
	public synchronized void setLimitRotations(boolean b)
	{
		this.limitRotations = b;
	}

	/**
	 * Sets the bounds for rotation around the x- and y-axis
	 */
	public synchronized void setRotBounds(double xinf, double xsup, double yinf, double ysup)
	{
		setXRotBounds(xinf, xsup);
		setYRotBounds(yinf, ysup);
	}

	/**
	 * Sets rotation bounds around the x-axis
	 * @param inf
	 * @param sup
	 */
	public synchronized void setXRotBounds(double inf, double sup)
	{
		// Inf and sup are not checked. If inf >= sup, every x step is rejected.
		this.xRotInf = inf;
		this.xRotSup = sup;
	}

	/**
	 * Sets rotation bounds around the y-axis
	 * @param inf
	 * @param sup
	 */
	public synchronized void setYRotBounds(double inf, double sup)
	{
		this.yRotInf = inf;
		this.yRotSup = sup;
	}
	public double getXInfRotBound() { return this.xRotInf; }
	public double getXSupRotBound() { return this.xRotSup; }
	public double getYInfRotBound() { return this.yRotInf; }
	public double getYSupRotBound() { return this.yRotSup; }
	public synchronized void setTransFactors(double xfactor, double yfactor)
	{
		transXFactor = xfactor;
		transYFactor = yfactor;
		transXMul = NOMINAL_TRANS_FACTOR*xfactor;
		transYMul = NOMINAL_TRANS_FACTOR*yfactor;
	}
	public synchronized void setTransXFactor(double xfactor)
	{
		transXFactor = xfactor;
		transXMul = NOMINAL_TRANS_FACTOR*xfactor;
	}
	public synchronized void setTransYFactor(double yfactor)
	{
		transYFactor = yfactor;
		transYMul = NOMINAL_TRANS_FACTOR*yfactor;
	}
	public synchronized void setZoomFactor(double zfactor)
	{
		this.zoomFactor = zfactor;
		// zoomMul depends on the current zoom mode. setProportionalZoom recomputes it too.
		if( proportionalZoom ) {
			this.zoomMul = NOMINAL_PZOOM_FACTOR*zfactor;
		} else {
			this.zoomMul = NOMINAL_ZOOM_FACTOR*zfactor;
		}
	}
	public double getRotXFactor() { return this.rotXFactor; }
	public double getRotYFactor() { return this.rotYFactor; }
	public double getTransXFactor() { return this.transXFactor; }
	public double getTransYFactor() { return this.transYFactor; }
	public double getZoomFactor() { return this.zoomFactor; }


	boolean rotate(MouseEvent evt)
	{
		// With the fixed button fields, left rotates, right translates and middle zooms.
		if(((leftButton == ROTATE) && !evt.isAltDown() && !evt.isMetaDown()) ||
			((middleButton == ROTATE) && evt.isAltDown() && !evt.isMetaDown()) ||
			((rightButton == ROTATE) && !evt.isAltDown() && evt.isMetaDown()) )
				return true;
		else
			return false;
	}
	boolean zoom( MouseEvent evt)
	{
		if(((leftButton == ZOOM) && !evt.isAltDown() && !evt.isMetaDown()) ||
			((middleButton == ZOOM) && evt.isAltDown() && !evt.isMetaDown()) ||
			((rightButton == ZOOM) && !evt.isAltDown() && evt.isMetaDown()) )
				return true;
		else
			return false;
	}
	boolean translate( MouseEvent evt )
	{
		if(((leftButton == TRANSLATE) && !evt.isAltDown() && !evt.isMetaDown()) ||
			((middleButton == TRANSLATE) && evt.isAltDown() && !evt.isMetaDown()) ||
			((rightButton == TRANSLATE) && !evt.isAltDown() && evt.isMetaDown()) )
				return true;
		else
			return false;
	}

	public synchronized void setMinRadius(double r)
	{
		// Setting a radius does not enable STOP_ZOOM.
		if( r<0 )
			throw new IllegalArgumentException( J3dUtilsI18N.getString("OrbitBehavior1") );
		this.minRadius = r;
	}

	public double getMinRadius()
	{
		return this.minRadius;
	}

	public synchronized void setProportionalZoom(boolean state)
	{
		this.proportionalZoom = state;
		if( state ) {
			this.zoomMul = NOMINAL_PZOOM_FACTOR*zoomFactor;
		} else {
			this.zoomMul = NOMINAL_ZOOM_FACTOR*zoomFactor;
		}
	}
}
