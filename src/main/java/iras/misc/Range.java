package iras.misc;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Axis-aligned 3-D bounds. A new range is empty; add() grows it to take in a point, and
 * setInfinite() makes it hold every point.
 */
public class Range implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Point3d min = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
	private Point3d max = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

	public void setInfinite()
	{
		min.set(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		max.set(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
	}

	public void add(Point3d p)
	{
		min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
		max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
	}

	/**
	 * Edges count as inside.
	 */
	public boolean inRange(Point3d p)
	{
		return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y && p.z >= min.z && p.z <= max.z;
	}

	public Point3d getMin() { return min; }
	public Point3d getMax() { return max; }

	/**
	 * The extent along x.
	 */
	public double getWidth() { return max.x - min.x; }
}
