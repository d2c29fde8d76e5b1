package iras.image.precisionimage.filters;

import iras.contours.ContourPlot;
import iras.error.ErrorHandler;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Returns an image where contours of equal lvele are used to plot and image, returned 
 * either as an overlay onto the original image, or a new image.
 * Contours are plotted between a min and a max level, between a minimum and maximum 
 * color and using a number of levels.
 */
public class ContourFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a float but exposed and passed on as an int, so any fraction is dropped.
	 */
	private float levels = 5.0f;
	private double min = 0.0, max = 255.0;
	private boolean overlay = true;
	private Color minColor = Color.BLUE, maxColor = Color.RED;
	private boolean auto = false;
	
	/**
	 * Returns an image where contours of equal lvele are used to plot and image, returned 
	 * either as an overlay onto the original image, or a new image.
	 * Contours are plotted between a min and a max level, between a minimum and maximum 
	 * color and using a number of levels.
	 */
	public ContourFilter(){
	}
	
	/**
	 * Draws contours into an RGB buffer the size of the input, then overlays it or replaces the
	 * image content with it. Any exception goes to ErrorHandler, and the input is returned anyway.
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		try {
			int w = inImage.getWidth();
			int h = inImage.getHeight();
			ContourPlot plot = new ContourPlot();
			plot.setMin(min);
			plot.setMax(max);
			plot.setLevels((int)levels);
			plot.setAuto(auto);
			plot.setImage(inImage);
			plot.setMinColor(minColor);
			plot.setMaxColor(maxColor);
			BufferedImage bImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			plot.draw(bImage);
			if (isOverlay()) inImage.overlay(bImage);
			else inImage.setImage(bImage);
			// Stores back the range the plot ends with, so the next call starts from it.
			setMin(plot.getMin());
			setMax(plot.getMax());
		}
		catch (Exception e){
			ErrorHandler.writeError(e);
		}
		return inImage;
	}

	public int getLevels() {
		return (int)levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public boolean isOverlay() {
		return overlay;
	}

	public void setOverlay(boolean overlay) {
		this.overlay = overlay;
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

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public Color getMinColor() {
		return minColor;
	}

	public void setMinColor(Color minColor) {
		this.minColor = minColor;
	}

	public Color getMaxColor() {
		return maxColor;
	}

	public void setMaxColor(Color maxColor) {
		this.maxColor = maxColor;
	}
}
