package iras.image.precisionimage.scales;

/**
 * norm * asinh((v - min) / sigma) / asinh((max - min) / sigma): linear for levels within about
 * sigma of min, logarithmic above.
 */
public class ASinhScale extends Scale {

	private double sigma;

	public ASinhScale(double min, double max, double sigma) {
		super(min, max);
		this.sigma = sigma;
	}

	protected double map(double t) {
		double range = (max - min) / sigma;
		return asinh(t * range) / asinh(range);
	}

	private static double asinh(double x) {
		return Math.log(x + Math.sqrt(x * x + 1.0));
	}
}
