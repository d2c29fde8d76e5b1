package iras.image.precisionimage.scales;

/**
 * norm * sqrt(t): a power scale with exponent 0.5.
 */
public class SqrtScale extends PowerScale {

	public SqrtScale(double min, double max) {
		super(min, max, 0.5);
	}
}
