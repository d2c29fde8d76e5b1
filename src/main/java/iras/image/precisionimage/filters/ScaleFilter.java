/*
 * Remaps each pixel's red, green and blue levels through a Scale picked by scaleType, with the
 * output normalised by normD. filter first settles the input range: stored minD and maxD are used
 * only when both are non-negative and autoScale is off, otherwise the range is taken from the
 * image's per-channel extrema. scaleImage then builds the Scale and rewrites the pixels in place;
 * histogram-based modes also run computeHistogram over the grey levels first.
 */
package iras.image.precisionimage.filters;

import iras.image.precisionimage.Histogram;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.scales.ASinhScale;
import iras.image.precisionimage.scales.HistogramEqScale;
import iras.image.precisionimage.scales.LinearScale;
import iras.image.precisionimage.scales.LogScale;
import iras.image.precisionimage.scales.PowerScale;
import iras.image.precisionimage.scales.Scale;
import iras.image.precisionimage.scales.SqrtScale;
import iras.image.precisionimage.scales.SquareScale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;

/**
 * Scales the image to the user-specified range.
 */
public class ScaleFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	private double normD = 255.0;
	private int scaleType = 0;	
	/**
	 * Negative means unset, which makes filter read the range from the image.
	 */
	private double maxD = -1.0, minD = -1.0;
	/**
	 * On by default, so the stored range is replaced on every filter call unless this is turned
	 * off.
	 */
	private boolean autoScale = true;
	private double exp = 2.0;

	/**
	 * Scales the image to the user-specified range, using the image extrema to 
	 * scale levels between minimum and max image levels.
	 */
	public ScaleFilter(){	
	}
	
	public ScaleFilter(double norm, int scaleType){		
		normD = norm;
		this.scaleType = scaleType;		
	}
	
	public ScaleFilter(double norm, int scaleType, double min, double max){
		this(norm, scaleType);
		maxD = max;
		minD = min;
	}	
	
	public void setExponent(double v){
		exp = v;
	}
	
	public double getExponent(){
		return exp;
	}

	public void setNorm(double norm){
		normD = norm;		
	}	
	
	public double getNorm(){
		return normD;
	}	
	
	/**
	 * Sets the output mapping scale
	 * @param scaleType Type of mapping scale to use.
	 */
	public void setScaleType(int scaleType){
		this.scaleType = scaleType;
	}
	
	public int getScaleType(){
		return scaleType;
	}
	
	public void setMinValue(double min){
		// Negatives become 0, so a range read from extrema below zero starts at 0.
		if (min < 0) minD = 0;
		else minD = min;
	}
	public double getMinValue(){
		return minD;
	}
	
	public void setMaxValue(double max){
		if (max < 0) maxD = 0;
		else maxD = max;
	}
	
	public double getMaxValue(){
		return maxD;
	}
	
	public PrecisionImage filter(PrecisionImage inImage){
		if (inImage == null) return null;
		// Determines boundaries from the image if auto flag is on
		if (minD < 0 || maxD < 0 || autoScale){
			// The lowest of the three minimum channels and the highest of the three maximum
			// channels become the range; if getExtrema yields no pixel the image is returned
			// untouched.
			Pixel[] extrema = inImage.getExtrema();
			Pixel pMin = extrema[0];
			Pixel pMax = extrema[1];
			if (pMin == null || pMax == null)
				return inImage;
			setMinValue(Math.min(Math.min(pMin.r(), pMin.g()), pMin.b()));
			setMaxValue(Math.max(Math.max(pMax.r(), pMax.g()), pMax.b()));
		}
		scaleImage(inImage, scaleType, minD, maxD, normD, exp);
		return inImage;	
	}	
	
	public static Histogram computeHistogram(PrecisionImage image){
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		// The array holds 65536 bins; the full grey span maps onto indices 0 through 65535.
		double nBins = Math.pow(2.0, 16.0) - 1.0; //Java short-based histo
		int totalCount = 0;
		int[] counts = new int[(int)(nBins + 1)];
		Arrays.fill(counts, 0);
		int height = image.getSize().height;
		int width = image.getSize().width;
		Pixel p = new Pixel();
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++){
				if (!image.get(i, j, p))
					continue;
				double value = p.grey();
				max = Math.max(max, value);
				min = Math.min(min, value);
			}
		// No pixel could be read, so there is no histogram.
		if (max < min)
			return null;
		double offset = min;
		// Example: greys from 10 to 20 give a factor of 6553.5, so grey 15 lands in bin 32767 and
		// grey 20 in the last bin, 65535.
		double linearScaleFactor = nBins / (max - min);
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++){
				if (!image.get(i, j, p))
					continue;
				double value = p.grey() - offset;				
				value = Math.max(0.0, Math.min(value, max - min));
				totalCount++;
				counts[(int)(value * linearScaleFactor)]++;
			}
		return new Histogram(min, max, totalCount, counts);		
	}

	protected void scaleImage(PrecisionImage image, int scaleMode, double min, double max, double norm, double exp){
		if (image == null)
			return;
		if (image.getSize().width == 0 || image.getSize().height == 0)
			return;
		// A zero-width range would leave nothing to scale, so the image is kept as is.
		if (min == max)
			return;
		int height = image.getSize().height;
		int width = image.getSize().width;	
		if (min == max || min < 0)
			min = 0.0;
		Scale scale = null;
		// Mode codes: 0 linear, 1 log, 2 square root, 3 square, 4 histogram equalisation, 5 asinh
		// with a sigma estimated from the histogram, 6 power using exp; any other code leaves the
		// image unchanged.
		if (scaleMode == 0)
			scale = new LinearScale(min, max);
		else if (scaleMode == 5){
			Histogram histogram = computeHistogram(image);
			scale = new ASinhScale(min, max, histogram.estimateSigma());
		}
		else if (scaleMode == 4){
			Histogram histogram = computeHistogram(image);
			scale = new HistogramEqScale(min, max, histogram);
		}
		else if (scaleMode == 1)
			scale = new LogScale(min, max);
		else if (scaleMode == 3)
			scale = new SquareScale(min, max);
		else if (scaleMode == 2)
			scale = new SqrtScale(min, max);
		else if (scaleMode == 6)
			scale = new PowerScale(min, max, exp);
		else
			return;
		scale.setNormalizationValue(norm);
		Pixel p = new Pixel();
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++){
				if (!image.get(i, j, p))
					continue;
				min = 0.0;
				double val = p.grey();
				p.getColor();					
				p.setR((float)scale.scale(p.r()));
				val = (float)Math.max(0.0, Math.min(p.g(), max - min));
				p.setG((float)scale.scale(p.g()));
				val = (float)Math.max(0.0, Math.min(p.b(), max - min));
				p.setB((float)scale.scale(p.b()));					
				image.set(i, j, p);
			}
	}

	public boolean isAutoScale() {
		return autoScale;
	}

	public void setAutoScale(boolean autoScale) {
		this.autoScale = autoScale;
	}	
	
	/**
	 * Restores the default norm of 255 when a deserialised filter carries a non-positive one.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (normD <= 0)
			normD = 255.0;	
	}
}
