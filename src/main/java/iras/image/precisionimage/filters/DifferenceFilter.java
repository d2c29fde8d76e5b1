package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Returns the difference of the two images, pixel by pixel.
 */
public class DifferenceFilter extends DualFilter {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the difference of the two images, pixel by pixel.
	 */
	public DifferenceFilter(){
	}
	
	/**
	 * Builds a new image and leaves both inputs unmodified. Returns null if either input is null.
	 */
	public PrecisionImage filter(PrecisionImage image1, PrecisionImage image2){
		if (image1 == null || image2 == null) return null;
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(image1.getImage());
		pb.addSource(image2.getImage());
		// Order matters: the result is image1 minus image2.
		PlanarImage output = JAI.create("subtract", pb);
		PrecisionImage nImage = new PrecisionImage(output);
		return nImage;
	}
}
