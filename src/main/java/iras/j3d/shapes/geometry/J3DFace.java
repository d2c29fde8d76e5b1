package iras.j3d.shapes.geometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * A face given by the positions of its corners, in winding order.
 */
public class J3DFace
{
	private ArrayList<Point3d> points = new ArrayList<Point3d>();

	/**
	 * Adds a copy of p as the next corner.
	 */
	public void addPoint(Point3d p)
	{
		points.add(new Point3d(p));
	}

	public int getNumPoints()
	{
		return points.size();
	}

	public Point3d getPoint(int i)
	{
		return points.get(i);
	}
}
