package iras.image.precisionimage;

/**
 * A histogram of grey levels between min and max. Bin i holds the levels v with
 * (int)((v - min) * (counts.length - 1) / (max - min)) == i, so max itself falls in the last bin.
 */
public class Histogram {

	private double min, max;
	private int totalCount;
	private int[] counts;
	/** cumulative[i] is the sum of counts[0..i]. */
	private long[] cumulative;

	public Histogram(double min, double max, int totalCount, int[] counts) {
		this.min = min;
		this.max = max;
		this.totalCount = totalCount;
		this.counts = counts;
		cumulative = new long[counts.length];
		long sum = 0;
		for (int i = 0; i < counts.length; i++) {
			sum += counts[i];
			cumulative[i] = sum;
		}
	}

	/**
	 * The fraction of the counted levels whose bin is at or below the bin of value: 0 below min,
	 * 1 from the bin of max on.
	 */
	public double getCumulativeFraction(double value) {
		if (value < min || totalCount <= 0)
			return 0.0;
		int last = counts.length - 1;
		int bin = (max > min) ? (int) Math.min(last, (value - min) * last / (max - min)) : last;
		return (double) cumulative[bin] / totalCount;
	}

	/**
	 * A noise estimate in grey units: the interquartile range divided by 1.349, which is the
	 * standard deviation for normally distributed levels. When the quartiles share a bin it is the
	 * width of one bin, and 1.0 when all levels are equal, so the result is always above 0.
	 */
	public double estimateSigma() {
		int last = counts.length - 1;
		double binWidth = (max - min) / last;
		double sigma = (quartile(0.75) - quartile(0.25)) * binWidth / 1.349;
		if (sigma <= 0.0)
			sigma = binWidth;
		return (sigma > 0.0) ? sigma : 1.0;
	}

	/** The first bin at which the running count reaches fraction of the total. */
	private int quartile(double fraction) {
		for (int i = 0; i < counts.length; i++)
			if (cumulative[i] >= fraction * totalCount)
				return i;
		return counts.length - 1;
	}
}
