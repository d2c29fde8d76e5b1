package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

/**
 * A shape: the geometry that modifiers deform, and the Java 3D node(s) that show it, which
 * subclasses keep.
 */
public abstract class J3DShape
{
	private J3DGeometry geometry;

	protected J3DShape()
	{
		geometry = new J3DGeometry();
	}

	/**
	 * Never null.
	 */
	public J3DGeometry getGeometry()
	{
		return geometry;
	}

	/**
	 * Null leaves an empty geometry of the same type.
	 */
	public void setGeometry(J3DGeometry geometry)
	{
		if ( geometry == null )
			geometry = new J3DGeometry(this.geometry.getGeometryType());
		this.geometry = geometry;
	}
}
