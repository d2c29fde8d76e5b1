/*
 * Collapses chosen vertices onto a neighbour. Each listed index is matched by position against the
 * geometry's edge list, and the first matching edge is dropped. Every coordinate and edge end at
 * that position then moves to the edge's other end. Indices are kept without duplicates and
 * processed in insertion order.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.shapes.Vertex;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;

public class RemoveVerticesModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Vertex indices to remove; addVertices skips ones already present, and getVertices hands out
	 * this list itself.
	 */
	private ArrayList<Integer> dList = new ArrayList<>();
	
	public RemoveVerticesModifier() {
		setTypeName("Remove Vertices");
	}
	
	public void addVertices(ArrayList<Integer> list) {
		for (int i=0; i<list.size(); i++) {
			if (!dList.contains(list.get(i))) {
				dList.add(list.get(i));
			}
		}
	}
	public void setVertices(ArrayList<Integer> list) {
		dList.clear();
		addVertices(list);
	}
	public ArrayList<Integer> getVertices() {
		return dList;
	}
	
	/**
	 * Matches by exact Point3d equality on the edge's stored vertices, returning the first edge
	 * that contains p, or null when none does.
	 */
	protected J3DEdge getEdge(ArrayList<J3DEdge> edges, Point3d p) {
		for (int i=0; i<edges.size(); i++) {
			J3DEdge edge = edges.get(i);
			ArrayList<Point3d> vList = edge.getVerticies();
			for (int j=0; j<vList.size(); j++) {
				if (vList.get(j).equals(p)) {
					return edge;
				}
			}
		}
		return null;
	}
	@Override
	protected void modify(J3DGeometry geo) {
		ArrayList<J3DEdge> edges = geo.getEdges();
		if (edges.size() <= 0) {
			return;
		}
		Point3d nPoint = new Point3d();
		Point3d point = new Point3d();
		Point3d np = new Point3d();
		for (int i=0; i<dList.size(); i++) {
			int index = dList.get(i);
			// Reads the current position, which an earlier index in this loop may already have
			// moved.
			geo.getCoordinate(index, point);
			J3DEdge e = getEdge(edges, point);
			if (e != null) {
				edges.remove(e);
				
				Point3d v1, v2;
				v1 = e.getVerticies().get(0);
				v2 = e.getVerticies().get(1);
				
				if (v1.equals(point)) {
					nPoint.set(v2);
				} else {
					nPoint.set(v1);
				}
				
				// Example: removing the vertex at A, with edge A-B, moves every coordinate equal
				// to A to B, and the next loop turns an edge A-C into B-C.
				for (int j=0; j<geo.getNumVertices(); j++) {
					geo.getCoordinate(j, np);
					if (np.equals(point)) {
						geo.setCoordinate(j, nPoint);
					}
				}
				
				for (int j=0; j<edges.size(); j++) {
					J3DEdge edge = edges.get(j);
					v1 = edge.getVerticies().get(0);
					v2 = edge.getVerticies().get(1);
					if (v1.equals(point)) {
						edge.setVerticies(new Vertex(nPoint), v2);
					} else if (v2.equals(point)) {
						edge.setVerticies(v1, new Vertex(nPoint));
					} 
				}
			}
		}
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof RemoveVerticesModifier)) {
			return;
		}
		RemoveVerticesModifier cm = (RemoveVerticesModifier)m;
		setVertices(cm.getVertices());
	}
}
