package iras.image.precisionimage.scales;

/**
 * norm * log(1 + a t) / log(1 + a) with a = 1000, which lifts the faint levels.
 */
public class LogScale extends Scale {

	private static final double A = 1000.0;

	public LogScale(double min, double max) {
		super(min, max);
	}

	protected double map(double t) {
		return Math.log1p(A * t) / Math.log1p(A);
	}
}
