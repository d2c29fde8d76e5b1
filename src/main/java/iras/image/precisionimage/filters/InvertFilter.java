package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;

/**
 * Inverts the color levels around a given level (255 for a 8-bit [0-255] image)
 */
public class InvertFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	private float iLevel = 255.0f;
	
	/**
	 * Inverts the color levels around a given level (255 for a 8-bit [0-255] image)
	 */
	public InvertFilter(){	
	}

	/**
	 * Sets the inversion level
	 * @param value The level around which colors will be swapped
	 */
	public void setInversionLevel(float value){
		iLevel = value;
	}

	/**
	 * Returns the number value around which the colors are inverted
	 * @return The inversion color level value
	 */
	public float getInversionLevel(){
		return iLevel;
	}
	
	/**
	 * Invert this image using the inverson level that was set using the
	 * <code>setInversionLevel</code> method.
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		Dimension size = inImage.getSize();
		Pixel p = new Pixel();
		for (int i = 0; i < size.width; i++)
			for (int j = 0; j < size.height; j++){
				inImage.get(i, j, p);
				// Each channel becomes the level minus its value. With 255, a value of 200 becomes
				// 55 and 0 becomes 255. Values above the level come out negative.
				p.setR(iLevel - p.r());
				p.setG(iLevel - p.g());
				p.setB(iLevel - p.b());
				inImage.set(i, j, p);
			}
		return inImage;
	}
	
}
