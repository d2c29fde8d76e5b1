package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

/**
 * Base dual (two-images) filter for PrecisionFilter objects
 */
public abstract class DualFilter extends PrecisionFilter {

	/**
	 * Subclasses combine two images into one result. Each subclass decides whether its inputs are
	 * modified.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Base dual (two-images) filter constructor for PrecisionFilter objects
	 */
	public DualFilter(){	
	}
	
	/**
	 * Filters the two given images according to the defined settings
	 * @param image1 First image to be filtered
	 * @param image2 Second image to be filtered
	 * @return The filtered image
	 */
	public abstract PrecisionImage filter(PrecisionImage image1, PrecisionImage image2);	
}
