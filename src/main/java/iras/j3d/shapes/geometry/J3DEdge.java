package iras.j3d.shapes.geometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * An edge given by the positions of its two end points.
 */
public class J3DEdge
{
	private ArrayList<Point3d> verticies = new ArrayList<Point3d>();

	public J3DEdge(Point3d p1, Point3d p2)
	{
		setVerticies(p1, p2);
	}

	/**
	 * The two end points; the live list.
	 */
	public ArrayList<Point3d> getVerticies()
	{
		return verticies;
	}

	public void setVerticies(Point3d p1, Point3d p2)
	{
		verticies.clear();
		verticies.add(p1);
		verticies.add(p2);
	}
}
