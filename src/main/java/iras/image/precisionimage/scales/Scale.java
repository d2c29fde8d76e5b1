package iras.image.precisionimage.scales;

/**
 * Maps levels between min and max onto 0..norm through a monotone curve: min gives 0, max gives
 * norm, and levels outside the range are held at its ends.
 */
public abstract class Scale {

	protected double min, max;
	protected double norm = 255.0;

	public Scale(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public void setNormalizationValue(double norm) {
		this.norm = norm;
	}

	public double scale(double v) {
		if (max <= min)
			return (v >= max) ? norm : 0.0; // an empty range is a step at max
		double t = Math.max(0.0, Math.min(1.0, (v - min) / (max - min)));
		return norm * map(t);
	}

	/**
	 * The curve on the unit range: t in [0, 1] is the level's place between min and max, and the
	 * result runs from map(0) = 0 to map(1) = 1.
	 */
	protected abstract double map(double t);
}
