package iras.image.precisionimage.scales;

/**
 * norm * t^2: a power scale with exponent 2.
 */
public class SquareScale extends PowerScale {

	public SquareScale(double min, double max) {
		super(min, max, 2.0);
	}
}
