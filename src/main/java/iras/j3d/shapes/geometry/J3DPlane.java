package iras.j3d.shapes.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A plane given by its normal and a point on it.
 */
public class J3DPlane
{
	private Vector3d normal = new Vector3d();
	private Point3d point = new Point3d();

	/**
	 * The normal need not be of unit length; a copy of it is normalised.
	 */
	public J3DPlane(Vector3d normal, Point3d point)
	{
		this.normal.normalize(normal);
		this.point.set(point);
	}

	/**
	 * Signed distance of p from the plane: positive on the side the normal points to.
	 */
	public double distance(Point3d p)
	{
		return normal.x * (p.x - point.x) + normal.y * (p.y - point.y) + normal.z * (p.z - point.z);
	}
}
