package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;

/**
 * Sets every pixel to its grey level.
 */
public class GreyFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Sets every pixel to its grey level, removing all the colours.
	 */
	public GreyFilter(){
	}	

	/**
	 * Filters the given image according to the method parameters.
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		Dimension size = inImage.getSize();
		Pixel p = new Pixel();
		for (int x = 0; x < size.width; x++)
			for (int y = 0; y < size.height; y++){
				// Unreadable pixels are skipped.
				if (!inImage.get(x, y, p)) continue;
				double grey = p.grey();
				// The same grey value goes to all three channels, and the input image is changed
				// in place.
				p.set(grey, grey, grey);
				inImage.set(x, y, p);
			}
		return inImage;		
	}
}
