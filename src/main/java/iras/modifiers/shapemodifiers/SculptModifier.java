/*
 * Moves individual vertices by stored offsets. Each SculptVertex pairs a vertex index with an
 * offset vector, and modify adds the offset times the modifier's scale to that vertex's
 * coordinate. The list is kept sorted by index so that get and add can binary search it. copy
 * rebuilds entries through add so each one belongs to this modifier.
 */
package iras.modifiers.shapemodifiers;

import iras.components.modifiers.SculptModifierPanel;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class SculptModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<SculptVertex> list = new ArrayList<>();
	private double scale = 1;
	private boolean pushpull = false;
	
	public SculptModifier() {
		setTypeName("Sculpt");
	}
	
	/**
	 * Inner, not static, so transform reads the owning modifier's current scale; compareTo and
	 * equals both compare index only.
	 */
	public class SculptVertex  implements Serializable, Comparable<SculptVertex> {
		private static final long serialVersionUID = 1L;
		public Vector3d offset;
		public int index;
		
		public SculptVertex() {
			offset = new Vector3d();
			index = -1;
		}
		/**
		 * Example: offset (1,0,0) with scale 2 moves the point 2 along x.
		 */
		public void transform(Point3d p) {
			p.x += offset.x * getScale();
			p.y += offset.y * getScale();
			p.z += offset.z * getScale();
		}
		@Override
		public int compareTo(SculptVertex o) {
			if (o.index < index) {
				return 1;
			} else if (o.index > index) {
				return -1;
			}
			return 0;
		}
		public SculptVertex copy() {
			SculptVertex v = new SculptVertex();
			v.index = index;
			v.offset = new Vector3d(offset);
			return v;
		}
		@Override
		public boolean equals(Object o) {
			SculptVertex v = (SculptVertex)o;
			if (v.index == index) {
				return true;
			}
			return false;
		}
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof SculptModifier)) {
			return;
		}
		SculptModifier vM = (SculptModifier)m;
		scale = vM.scale;
		pushpull = vM.pushpull;
		list.clear();
		for (int i=0; i<vM.list.size(); i++) {
			SculptVertex v = vM.list.get(i);
			// Made by add, so the vertex belongs to this modifier and reads its scale.
			add(v.index).offset.set(v.offset);
		}
	}
	@Override
	protected void modify(J3DGeometry geo) {
		for (int i=0; i<list.size(); i++) {
			modify(list.get(i), geo);
		}
	}
	private void modify(SculptVertex v, J3DGeometry geo) {
		// Indices outside the geometry's vertex count are skipped rather than read.
		if (!(v.index < geo.getNumVertices() && v.index >= 0)) {
			return;
		}
		
		Point3d p = new Point3d();
		geo.getCoordinate(v.index, p);
		v.transform(p);
		geo.setCoordinate(v.index, p);
	}
	public SculptVertex get(int index) {
		SculptVertex v = new SculptVertex();
		v.index = index;
		// The binary search holds only because add inserts at the sorted position; a negative
		// result means no entry has this index.
		int i = Collections.binarySearch(list, v);
		if (i < 0) {
			return null;
		}
		return list.get(i);
	}
	public SculptVertex add(int index) {
		SculptVertex v = get(index);
		if (v != null) {
			return v;
		}
		
		v = new SculptVertex();
		v.index = index;
		int i = Collections.binarySearch(list, v);
		// binarySearch returns minus the insertion point minus one, so with indices [2, 5] and
		// index 4 it returns -2 and the entry goes in at position 1, giving [2, 4, 5].
		i = (-i) - 1;
		list.add(i, v);
		return v;
	}
	public void remove(SculptVertex v) {
		// Removes the first entry with the same index, since equals compares indices only.
		list.remove(v);
	}
	@Override
	protected JPanel createPanel() {
		return new SculptModifierPanel(this);
	}
	public double getScale() {
		return scale;
	}
	public void setScale(double scale) {
		this.scale = scale;
	}
	public boolean isPushpull() {
		return pushpull;
	}
	public void setPushpull(boolean pushpull) {
		this.pushpull = pushpull;
	}
}
