package iras.j3d;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

/**
 * The x, y and z axis lines, each from the origin to 1 along its axis, coloured red, green and
 * blue. Not the graph axis.
 */
public class Axis extends Shape3D
{
	/**
	 * The geometry write capability is set here, before the node can be live, so refresh also
	 * works on a live graph.
	 */
	public Axis()
	{
		setCapability(ALLOW_GEOMETRY_READ);
		setCapability(ALLOW_GEOMETRY_WRITE);
	}

	/**
	 * Rebuilds the three lines.
	 */
	public void refresh()
	{
		LineArray lines = new LineArray(6, GeometryArray.COORDINATES | GeometryArray.COLOR_3);

		for ( int i = 0; i < 3; i++ )
		{
			double[] end = new double[3];
			float[] color = new float[3];
			end[i] = 1.0;
			color[i] = 1.0f;

			lines.setCoordinate(2 * i, new Point3d());
			lines.setCoordinate(2 * i + 1, new Point3d(end));
			lines.setColor(2 * i, new Color3f(color));
			lines.setColor(2 * i + 1, new Color3f(color));
		}
		setGeometry(lines);
	}
}
