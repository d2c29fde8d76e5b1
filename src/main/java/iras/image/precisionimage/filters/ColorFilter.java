package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Changes image brightness or contrast.
 */
public class ColorFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	private double gamma = 1.0;
	private double contrast = 1.0;
	private double brightness = 0.0;	
	
	/**
	 * Changes image brightness or contrast. 
	 * @param gamma Gamma brightness factor (default is 1.0 - set to >1 to 
	 * darken, or <1 to brighten)
	 * @param contrast Linear contrast enhancement factor (default is 1.0 -
	 * set to >1 to bring more clarity, or <1 to smear)
	 * @param brightness Linear brightness enhancement factor (default is 0.0 -
	 * set to a positive offset to brighten, negative offset to darken)
	 */
	public ColorFilter(float gamma, float contrast, float brightness){
		setGamma(gamma);
		setContrast(contrast);
		setBrightness(brightness);
	}
	
	/**
	 * Changes image brightness or contrast
	 */
	public ColorFilter(){
	}
	
	/**
	 * Filters the given image according to the ColorFilter parameters
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		double level = getBrightness();
		double factor = getContrast();
		// One entry per colour band. JAI "rescale" computes value * factor + level, so contrast
		// scales and brightness offsets.
		double[] levels = {level, level, level}; 
		double[] factors = {factor, factor, factor};		
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(inImage.getImage());
		pb.add(factors);
		pb.add(levels);
		PlanarImage image = JAI.create("rescale", pb, null);
		inImage.copy(image);
		// A gamma of exactly 1.0 would be the identity, so the per-pixel pass is skipped. Gamma is
		// applied after the rescale.
		if (gamma == 1.0) return inImage;
		Dimension size = inImage.getSize();
		Pixel p = new Pixel();
		for (int i = 0; i < size.width; i++)
			for (int j = 0; j < size.height; j++){
				// Pixels that get reports as unreadable are left as they are.
				if (!inImage.get(i, j, p)) continue;					
				double red = p.r();
				double green = p.g();
				double blue = p.b();
				// The exponent is 1 / gamma. For example, gamma 2.0 gives 0.5, so a level of 16
				// becomes 4.
				double gFactor = 1.0 / gamma; 
				red = Math.pow(red, gFactor);
				green = Math.pow(green, gFactor);
				blue = Math.pow(blue, gFactor);
				p.set(red, green, blue);
				inImage.set(i, j, p);
			}
		return inImage;
	}

	public double getGamma() {
		return gamma;
	}

	public void setGamma(double gamma) {
		this.gamma = gamma;
	}

	public double getContrast() {
		return contrast;
	}

	public void setContrast(double contrast) {
		this.contrast = contrast;
	}

	public double getBrightness() {
		return brightness;
	}

	public void setBrightness(double brightness) {
		this.brightness = brightness;
	}
}
