/*
 * Holds per-vertex scale, rotation and translation edits and applies them to the matching
 * coordinates of a geometry. The edits live in a list kept sorted by vertex index. get and add
 * search that list by binary search, using a probe Vertex that carries only an index. modify walks
 * the list, reads each targeted coordinate, transforms it and writes it back. copy replaces the
 * list with copies of another modifier's entries.
 */
package iras.modifiers.shapemodifiers;

import iras.components.modifiers.VertexModifierPanel;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.ScaleModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Point3d;

public class VerticesModifier extends ShapeModifier implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Sorted ascending by Vertex.index, with one entry per index as add ensures; the binary
	 * searches in get and add depend on that order.
	 */
	private ArrayList<Vertex> list = new ArrayList<Vertex>();

	public VerticesModifier() {
		setTypeName("Vertices");
	}
	
	public void copy(Modifier m) {
		
		super.copy(m);
		if(!(m instanceof VerticesModifier))
			return;
		
		VerticesModifier vM = (VerticesModifier)m;
		list.clear();
		for(int i = 0; i < vM.list.size(); ++i) {
			Vertex v = vM.list.get(i);
			list.add(v.copy());
		}
	}
	
	protected void modify(J3DGeometry geo) {
		
		for(int i = 0; i < list.size(); ++i)
			this.modify(list.get(i), geo);
	}
	
	private void modify(Vertex v, J3DGeometry geo) {

		// Entries whose index falls outside 0 to getNumVertices()-1 are skipped, not removed from
		// the list.
		if(v.index >= geo.getNumVertices() ||
			v.index < 0)
			return;
		Point3d p = new Point3d();
		geo.getCoordinate(v.index, p);
		v.transform(p);
		geo.setCoordinate(v.index, p);
	}
	
	public Vertex get(int index) {
		Vertex v = new Vertex();
		v.index = index;
		
		int i = Collections.binarySearch(list, v);
		if(i < 0)
			return null;
		return list.get(i);
	}
	
	public Vertex add(int index) {
		
		Vertex v = get(index);
		if(v != null)
			return v;
		v = new Vertex();
		v.index = index;
		
		//insert at the position that keeps the list sorted by index
		int i = Collections.binarySearch(list, v);
		// binarySearch returned -(insertion point)-1. For example, with indices [2,5,9] and index
		// 7 it returns -3, which this turns back into position 2.
		i = -i - 1;
		list.add(i, v);
		return v;
	}
	
	public void remove(Vertex v) {
		// Removal matches by equals, which compares only index, so any Vertex with the same index
		// removes the stored one.
		list.remove(v);
	}
	
	protected JPanel createPanel() {
		return new VertexModifierPanel(this);
	}
	
	
	public class Vertex implements Serializable, Comparable<Vertex> {
		
		private static final long serialVersionUID = 1L;

		public RotationModifier r = new RotationModifier();
		public TranslationModifier t = new TranslationModifier();
		public ScaleModifier s = new ScaleModifier();
		public int index = -1;
		
		/**
		 * Same composition as VertexModifier.apply: the point is scaled first, then rotated, then
		 * translated.
		 */
		public void transform(Point3d p) {
			
			Transform3D transform = new Transform3D();
			s.apply(transform);
			r.apply(transform);
			t.apply(transform);
			transform.transform(p);
		}

		public int compareTo(Vertex other) {
			Vertex v = other;
			if(v.index < index)
				return 1;
			if(v.index > index) 
				return -1;
			
			return 0;
		}
		
		public Vertex copy() {
			Vertex v = new Vertex();
			
			v.index = this.index;
			v.r = this.r.copy();
			v.s = this.s.copy();
			v.t = this.t.copy();
			return v;
		}
		
		public boolean equals(Object obj) {
			
			Vertex v = (Vertex)obj;
			if(v.index == this.index)
				return true;
			return false;
		}
	}
}
