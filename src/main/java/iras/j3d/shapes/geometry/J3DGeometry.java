package iras.j3d.shapes.geometry;

import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The vertices of a shape, each with a coordinate, a normal and a colour. The geometry type is
 * the number of vertices per primitive: 1 points, 2 one connected line through all vertices in
 * order, 3 triangles and 4 quads. A new geometry holds triangles.
 */
public class J3DGeometry
{
	public static final int POINTS = 1;
	public static final int LINES = 2;
	public static final int TRIANGLES = 3;
	public static final int QUADS = 4;

	private int geometryType = TRIANGLES;
	private ArrayList<Point3d> coordinates = new ArrayList<Point3d>();
	private ArrayList<Vector3d> normals = new ArrayList<Vector3d>();
	private ArrayList<Color3f> colors = new ArrayList<Color3f>();
	private boolean useIndividualColors = false;

	public J3DGeometry()
	{
	}

	public J3DGeometry(int geometryType)
	{
		this.geometryType = geometryType;
	}

	public int getGeometryType() { return geometryType; }
	public void setGeometryType(int geometryType) { this.geometryType = geometryType; }

	public int getNumVertices()
	{
		return coordinates.size();
	}

	/**
	 * Replaces all vertices by n vertices at the origin.
	 */
	public void create(int n)
	{
		coordinates.clear();
		normals.clear();
		colors.clear();
		for ( int i = 0; i < n; i++ )
			addVertex(new Point3d(), new Vector3d(), new Color3f());
	}

	/**
	 * Replaces all vertices by copies of the given points. Colours are kept by index.
	 */
	public void setCoordinates(ArrayList<Point3d> points)
	{
		ArrayList<Color3f> oldColors = colors;
		coordinates = new ArrayList<Point3d>();
		normals = new ArrayList<Vector3d>();
		colors = new ArrayList<Color3f>();
		for ( int i = 0; i < points.size(); i++ )
			addVertex(points.get(i), new Vector3d(), i < oldColors.size() ? oldColors.get(i) : new Color3f());
	}

	/**
	 * A copy of the coordinate of vertex i.
	 */
	public Point3d getCoordinate(int i)
	{
		return new Point3d(coordinates.get(i));
	}

	public void getCoordinate(int i, Point3d p)
	{
		p.set(coordinates.get(i));
	}

	/**
	 * Copies the values of p; p itself is not kept.
	 */
	public void setCoordinate(int i, Point3d p)
	{
		coordinates.get(i).set(p);
	}

	public void getNormal(int i, Vector3d n)
	{
		n.set(normals.get(i));
	}

	/**
	 * Sets the colours of the first vertices, one colour per vertex.
	 */
	public void setColors(ArrayList<Color3f> list)
	{
		for ( int i = 0; i < list.size() && i < colors.size(); i++ )
			colors.get(i).set(list.get(i));
	}

	public void getColor(int i, Color3f c)
	{
		c.set(colors.get(i));
	}

	/**
	 * Whether each vertex shows its own colour instead of the shape's.
	 */
	public void setUseIndividualColors(boolean value)
	{
		useIndividualColors = value;
	}

	public boolean isUseIndividualColors() { return useIndividualColors; }

	/**
	 * Gives every vertex of a triangle or quad the unit normal of its face, pointing to the side
	 * from which the corners run counter-clockwise. Points, lines and degenerate faces get zero
	 * normals.
	 */
	public void createNormals()
	{
		for ( int i = 0; i < normals.size(); i++ )
			normals.get(i).set(0, 0, 0);

		if ( !hasFaces() ) return;

		for ( int f = 0; f + geometryType <= coordinates.size(); f += geometryType )
		{
			// Newell's method, which also suits quads that are not quite flat
			Vector3d n = new Vector3d();
			for ( int j = 0; j < geometryType; j++ )
			{
				Point3d a = coordinates.get(f + j);
				Point3d b = coordinates.get(f + (j + 1) % geometryType);
				n.x += (a.y - b.y) * (a.z + b.z);
				n.y += (a.z - b.z) * (a.x + b.x);
				n.z += (a.x - b.x) * (a.y + b.y);
			}
			if ( n.lengthSquared() > 0 ) n.normalize();
			for ( int j = 0; j < geometryType; j++ )
				normals.get(f + j).set(n);
		}
	}

	/**
	 * Makes this a deep copy of geo, with the same type and vertex order.
	 */
	public void copy(J3DGeometry geo)
	{
		geometryType = geo.geometryType;
		useIndividualColors = geo.useIndividualColors;
		coordinates = new ArrayList<Point3d>();
		normals = new ArrayList<Vector3d>();
		colors = new ArrayList<Color3f>();
		for ( int i = 0; i < geo.getNumVertices(); i++ )
			addVertex(geo.coordinates.get(i), geo.normals.get(i), geo.colors.get(i));
	}

	/**
	 * Appends copies of the vertices of geo. When one holds triangles and the other quads, the
	 * quads are split into triangles first, so the result holds triangles.
	 */
	public void add(J3DGeometry geo)
	{
		J3DGeometry other = geo;
		if ( hasFaces() && geo.hasFaces() && geometryType != geo.geometryType )
		{
			if ( geometryType == QUADS ) splitQuads();
			if ( geo.geometryType == QUADS )
			{
				other = new J3DGeometry();
				other.copy(geo);
				other.splitQuads();
			}
		}
		for ( int i = 0; i < other.getNumVertices(); i++ )
			addVertex(other.coordinates.get(i), other.normals.get(i), other.colors.get(i));
	}

	/**
	 * The bounding box of the coordinates.
	 */
	public Range getRange()
	{
		Range range = new Range();
		for ( int i = 0; i < coordinates.size(); i++ )
			range.add(coordinates.get(i));
		return range;
	}

	/**
	 * The triangles or quads, each as copies of its corner positions; empty for points and lines.
	 */
	public ArrayList<J3DFace> getFaces()
	{
		ArrayList<J3DFace> faces = new ArrayList<J3DFace>();
		if ( !hasFaces() ) return faces;

		for ( int f = 0; f + geometryType <= coordinates.size(); f += geometryType )
		{
			J3DFace face = new J3DFace();
			for ( int j = 0; j < geometryType; j++ )
				face.addPoint(coordinates.get(f + j));
			faces.add(face);
		}
		return faces;
	}

	/**
	 * A new list of the edges between distinct positions: the sides of each face, or the segments
	 * of a line. Vertices at the same position share their edges, so each edge appears once.
	 */
	public ArrayList<J3DEdge> getEdges()
	{
		ArrayList<J3DEdge> edges = new ArrayList<J3DEdge>();
		if ( geometryType == LINES )
		{
			for ( int i = 0; i + 1 < coordinates.size(); i++ )
				addEdge(edges, coordinates.get(i), coordinates.get(i + 1));
		}
		else if ( hasFaces() )
		{
			for ( int f = 0; f + geometryType <= coordinates.size(); f += geometryType )
				for ( int j = 0; j < geometryType; j++ )
					addEdge(edges, coordinates.get(f + j), coordinates.get(f + (j + 1) % geometryType));
		}
		return edges;
	}

	private void addEdge(ArrayList<J3DEdge> edges, Point3d a, Point3d b)
	{
		if ( a.equals(b) ) return;
		for ( int i = 0; i < edges.size(); i++ )
		{
			ArrayList<Point3d> v = edges.get(i).getVerticies();
			if ( (v.get(0).equals(a) && v.get(1).equals(b)) || (v.get(0).equals(b) && v.get(1).equals(a)) )
				return;
		}
		edges.add(new J3DEdge(new Point3d(a), new Point3d(b)));
	}

	private boolean hasFaces()
	{
		return geometryType == TRIANGLES || geometryType == QUADS;
	}

	private void addVertex(Point3d p, Vector3d n, Color3f c)
	{
		coordinates.add(new Point3d(p));
		normals.add(new Vector3d(n));
		colors.add(new Color3f(c));
	}

	/**
	 * Turns each quad a, b, c, d into the triangles a, b, c and a, c, d.
	 */
	private void splitQuads()
	{
		ArrayList<Point3d> oldCoordinates = coordinates;
		ArrayList<Vector3d> oldNormals = normals;
		ArrayList<Color3f> oldColors = colors;
		coordinates = new ArrayList<Point3d>();
		normals = new ArrayList<Vector3d>();
		colors = new ArrayList<Color3f>();
		int[] order = { 0, 1, 2, 0, 2, 3 };
		for ( int f = 0; f + QUADS <= oldCoordinates.size(); f += QUADS )
			for ( int j = 0; j < order.length; j++ )
				addVertex(oldCoordinates.get(f + order[j]), oldNormals.get(f + order[j]), oldColors.get(f + order[j]));
		geometryType = TRIANGLES;
	}
}
