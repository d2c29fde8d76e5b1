package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Node;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A shape of any geometry.
 */
public class J3DGeneric extends J3DShape
{
	private Shape3D shape = new Shape3D();
	private Shape3D vertexShape = new Shape3D();

	/**
	 * The write capabilities are set here, before either node can be live, so reset and
	 * resetAppearance also work on a live graph.
	 */
	public J3DGeneric()
	{
		super();
		allowWrites(shape);
		allowWrites(vertexShape);
		resetAppearance();
	}

	private static void allowWrites(Shape3D s)
	{
		s.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		s.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		s.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		s.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
	}

	public Node getNode()
	{
		return shape;
	}

	public Node getVertexNode()
	{
		return vertexShape;
	}

	/**
	 * Builds new Java 3D arrays: the shape's of its geometry type (a line type is one connected
	 * line through all vertices), the vertex node's of points. Vertex colours are given only
	 * while the geometry uses individual colours. Vertices beyond the last whole triangle or
	 * quad are left out, and too few vertices for one primitive give no geometry.
	 */
	public void reset()
	{
		shape.setGeometry(createArray(getGeometry().getGeometryType()));
		vertexShape.setGeometry(createArray(J3DGeometry.POINTS));
	}

	private GeometryArray createArray(int type)
	{
		J3DGeometry geo = getGeometry();
		int format = GeometryArray.COORDINATES;
		if ( geo.isUseIndividualColors() )
			format |= GeometryArray.COLOR_3;
		if ( type == J3DGeometry.TRIANGLES || type == J3DGeometry.QUADS )
			format |= GeometryArray.NORMALS;

		int n = geo.getNumVertices();
		if ( type > J3DGeometry.LINES )
			n -= n % type;
		if ( n < type )
			return null;

		GeometryArray array;
		if ( type == J3DGeometry.POINTS )
			array = new PointArray(n, format);
		else if ( type == J3DGeometry.LINES )
			array = new LineStripArray(n, format, new int[] { n });
		else if ( type == J3DGeometry.TRIANGLES )
			array = new TriangleArray(n, format);
		else
			array = new QuadArray(n, format);

		Point3d p = new Point3d();
		Vector3d normal = new Vector3d();
		Color3f c = new Color3f();
		for ( int i = 0; i < n; i++ )
		{
			geo.getCoordinate(i, p);
			array.setCoordinate(i, p);
			if ( (format & GeometryArray.NORMALS) != 0 )
			{
				geo.getNormal(i, normal);
				array.setNormal(i, new Vector3f(normal));
			}
			if ( (format & GeometryArray.COLOR_3) != 0 )
			{
				geo.getColor(i, c);
				array.setColor(i, c);
			}
		}
		return array;
	}

	/**
	 * Both nodes get a new appearance in the shape's colour, with points of the point size.
	 */
	public void resetAppearance()
	{
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_GOURAUD));
		appearance.setPointAttributes(new PointAttributes(pointSize, false));
		shape.setAppearance(appearance);
		vertexShape.setAppearance(appearance);
	}
}
