package iras.image.precisionimage.scales;

import iras.image.precisionimage.Histogram;

/**
 * Histogram equalisation: a level maps to the fraction of the image at or below it, stretched so
 * that min gives 0 and max gives norm. Where that fraction does not change between min and max
 * the scale is linear.
 */
public class HistogramEqScale extends Scale {

	private Histogram histogram;

	public HistogramEqScale(double min, double max, Histogram histogram) {
		super(min, max);
		this.histogram = histogram;
	}

	protected double map(double t) {
		double low = histogram.getCumulativeFraction(min);
		double high = histogram.getCumulativeFraction(max);
		if (high <= low)
			return t;
		double f = histogram.getCumulativeFraction(min + t * (max - min));
		return (f - low) / (high - low);
	}
}
