package iras.image.precisionimage.scales;

/**
 * norm * t: a power scale with exponent 1.
 */
public class LinearScale extends PowerScale {

	public LinearScale(double min, double max) {
		super(min, max, 1.0);
	}
}
