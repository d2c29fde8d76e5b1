package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

/**
 * Uses a linear scale to normalize the image.
 */
public class NormalizeFilter extends ScaleFilter {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses a linear scale to normalize the image, using a predefined norm and 
	 * letting the program determine the image levels from the image extrema.
	 */
	public NormalizeFilter(float norm){
		setAutoScale(true);
		// Type 0 selects the linear scale in ScaleFilter.scaleImage, which is also the field
		// default.
		setScaleType(0);
		setNorm(norm);
	}
	
	public NormalizeFilter(){
		setAutoScale(true);
		setNorm(255);
	}
	
	/**
	 * Delegates unchanged to ScaleFilter.
	 */
	protected void scaleImage(PrecisionImage image, int scaleMode, double min, double max, double norm, double exp){
		super.scaleImage(image, scaleMode, min, max, norm, exp);
		return;
	}
}
