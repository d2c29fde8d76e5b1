package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.InterpolationBilinear;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.vecmath.Point2d;

/**
 * Rotates the image by a given angle around a specified point.
 */
public class RotateFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * A negative coordinate means the image centre, so by default the image rotates about its
	 * centre.
	 */
	private Point2d origin = new Point2d(-1, -1);
	private double angle = 0;
	
	/**
	 * Rotates the image by a given angle around a specified point.
	 */
	public RotateFilter(){	
	}
	
	/**
	 * Sets the origin point to use for image rotation
	 * @param p The desired rotation point, use a negative coordinate to use the image center
	 */
	public void setOrigin(Point2d p){
		// Copies the coordinates into the existing point, so later changes to p do not affect the
		// filter.
		origin.set(p);
	}
	
	public Point2d getOrigin(){
		return origin;
	}
	
	/**
	 * Sets the rotation angle to use for the image, in degrees
	 * @param a Angle by which the image will be rotated.
	 */
	public void setAngle(double a){
		angle = a;
	}
	
	public double getAngle(){
		return angle;
	}
	
	/**
	 * Rotates the image using the origin point and angles defined for this
	 * filter.
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) 
			return null;
		PrecisionImage rImage = inImage;
		Point2d no = new Point2d();
		// If either coordinate is negative, the centre is used. For example, a 640x480 image
		// rotates about 320,240.
		if  (origin.x < 0 || origin.y < 0)
			no.set(rImage.getWidth() / 2.0, rImage.getHeight() / 2.0);
		else
			no.set(origin);
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(rImage.getImage());
		pb.add((float)no.x);
		pb.add((float)no.y);
		// The angle is stored in degrees, but JAI rotate takes radians.
		pb.add((float)Math.toRadians(angle));
		pb.add(new InterpolationBilinear());
		PlanarImage rotatedImage = JAI.create("rotate", pb);
		inImage.copy(rotatedImage);
		return inImage;
	}
}
