package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Truncates the image levels to an accepted minimum and/or maximum level
 */
public class ClampFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults keep levels at or above zero with an upper limit so high it has no effect until
	 * setMax lowers it.
	 */
	private double min = 0.0, max = 1.0E80;
	
	/**
	 * Truncates the image levels to an accepted minimum and/or maximum level
	 * defined at instantiation.
	 * 
	 * @param min Minimum level
	 * @param max Maximum level
	 */
	public ClampFilter(double min, double max){
		this.min = min;
		this.max = max;
	}
	
	/**
	 * Truncates the image levels to an accepted minimum and/or maximum level
	 * defined later by the setMin and setMax methods.
	 */
	public ClampFilter(){		
	}
	
	/**
	 * Filters the given image and returns the result.
	 * 
	 * @param inImage The image to be filtered
	 * @return The filtered image
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		PlanarImage src = inImage.getImage();		
		int w = src.getWidth();
		int h = src.getHeight();
		int b = src.getSampleModel().getNumBands();
		double[] low = new double[b];
		double[] high = new double[b];
		// Every band gets the same min and max, so all channels are clamped to one shared range.
		for (int i = 0; i < b; i++){
			low[i] = getMin();
			high[i] = getMax();
		}
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(src);		
		pb.add(low);
		pb.add(high);
		// The clamped result is copied back into the input, so the caller's image is changed and
		// returned rather than a new one.
		src = JAI.create("clamp", pb);
		inImage.copy(src);
		return inImage;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}
}
