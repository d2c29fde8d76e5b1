package iras.misc;

/**
 * A one-dimensional interval, from min to max.
 */
public class Extents
{
	private double min = 0;
	private double max = 0;

	public void set(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	public double getMin() { return min; }
	public double getMax() { return max; }
}
