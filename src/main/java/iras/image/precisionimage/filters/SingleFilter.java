/*
 * Base for filters that take one image and return a filtered result through filter.
 */
package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

/**
 * Base single-image filter for PrecisionImage objects
 */
public abstract class SingleFilter extends PrecisionFilter {

	private static final long serialVersionUID = 1L;

	public SingleFilter(){
	}
	
	public abstract PrecisionImage filter(PrecisionImage image);	
}
