package iras.shapes;

import javax.vecmath.Point3d;

/**
 * A vertex position of a shape.
 */
public class Vertex extends Point3d
{
	private static final long serialVersionUID = 1L;

	public Vertex(Point3d p)
	{
		super(p);
	}
}
