package iras.image.precisionimage.scales;

/**
 * norm * t^exp, with t the level's place between min and max.
 */
public class PowerScale extends Scale {

	private double exp;

	public PowerScale(double min, double max, double exp) {
		super(min, max);
		this.exp = exp;
	}

	protected double map(double t) {
		return Math.pow(t, exp);
	}
}
