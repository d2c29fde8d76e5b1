package iras.misc;

/**
 * A size along x, y and z: width, height and depth.
 */
public class Dimension3d
{
	private double width, height, depth;

	public Dimension3d()
	{
	}

	public Dimension3d(double width, double height, double depth)
	{
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	public void setSize(Dimension3d d)
	{
		width = d.width;
		height = d.height;
		depth = d.depth;
	}

	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double getDepth() { return depth; }
}
