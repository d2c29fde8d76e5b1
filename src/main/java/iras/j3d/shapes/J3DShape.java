package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

import javax.media.j3d.Node;
import javax.vecmath.Color3f;

/**
 * A shape: the geometry that modifiers deform, and the Java 3D node(s) that show it, which
 * subclasses keep.
 */
public abstract class J3DShape
{
	private J3DGeometry geometry;
	/** The shape's colour, used where the geometry's individual colours are off. */
	protected Color3f color = new Color3f(1f, 1f, 1f);
	protected int pointSize = 1;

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

	/**
	 * Takes effect at the next resetAppearance.
	 */
	public void setColor(Color3f color)
	{
		this.color.set(color);
	}

	/**
	 * Takes effect at the next resetAppearance.
	 */
	public void setPointSize(int size)
	{
		pointSize = size;
	}

	/**
	 * The same parentless-at-first node on every call.
	 */
	public abstract Node getNode();

	/**
	 * A node showing the vertices as points, or null.
	 */
	public abstract Node getVertexNode();

	/**
	 * Rebuilds the displayed Java 3D geometry from the current geometry.
	 */
	public abstract void reset();

	/**
	 * Rebuilds the displayed appearance from the colour and point size.
	 */
	public abstract void resetAppearance();
}
