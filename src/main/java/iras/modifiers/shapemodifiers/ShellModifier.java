/*
 * Thickens a surface by adding an inner copy of the geometry in which each vertex is pushed along
 * its normal by the function's value at its distance from the origin. Vertices at coincident
 * positions are grouped into bins and share one averaged inner point. When some position is shared
 * by fewer than four vertices, quads joining outer and inner points along faces stitch the two
 * layers. readResolve turns a stored fixed thickness into an analytic function.
 */
package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Range;
import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class ShellModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * NaN means no stored thickness; readResolve converts any other value and then resets it to
	 * NaN.
	 */
	protected double thickness = Double.NaN;
	private static final Point3d origin = new Point3d();
	
	public ShellModifier() {
		setTypeName("Shell");
	}
	@Override
	protected void modify(J3DGeometry geo) {
		if (getFunction() == null) {
			return;
		}
		
		// create normals
		geo.createNormals();
		
		// copy geometry
		J3DGeometry innerGeo = new J3DGeometry();
		innerGeo.copy(geo);
		
		// group coincident vertices
		ArrayList<Bin> bins = createBins(geo);
		boolean stitchNeeded = false;
		
		// create inner geometry
		for (int i=0; i<bins.size(); i++) {
			
			Bin bin = bins.get(i);
			
			// stitching needed?
			if (bin.vertices.size() < 4) {
				stitchNeeded = true;
			}
			
			// get average point
			Point3d newPoint = getInnerPoint(geo, bin);
			
			// set points
			for (int j=0; j<bin.vertices.size(); j++) {
				
				int index = bin.vertices.get(j);

				// Every vertex in a bin gets the same inner point, so coincident outer vertices
				// stay coincident on the inner copy.
				innerGeo.setCoordinate(index, newPoint);
			}
		}
		
		geo.add(innerGeo);
		
		// stitching
		if (stitchNeeded) {
			addStitchedGeometry(geo, bins);
		}
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof ShellModifier)) {
			return;
		}
		ShellModifier cm = (ShellModifier)m;
	}
	private void addStitchedGeometry(J3DGeometry geo, ArrayList<Bin> bins) {
		ArrayList<J3DFace> stitchedFaces = getStichedFaces(geo, bins);
		if (stitchedFaces == null || stitchedFaces.isEmpty()) {
			return;
		}
		
		// quad geometry
		J3DGeometry stitchedGeo = new J3DGeometry(J3DGeometry.QUADS);
		// Four slots per face, matching the QUADS geometry and the four points each stitched face
		// holds.
		stitchedGeo.create(stitchedFaces.size() * 4);
		int index = 0;
		for (int i=0; i<stitchedFaces.size(); i++) {
			J3DFace face = stitchedFaces.get(i);
			for (int j=0; j<face.getNumPoints(); j++) {
				Point3d p = face.getPoint(j);
				stitchedGeo.setCoordinate(index++, p);
			}
		}
		geo.add(stitchedGeo);
	}
	private ArrayList<J3DFace> getStichedFaces(J3DGeometry geo, ArrayList<Bin> bins) {
		if (bins.isEmpty()) {
			return null;
		}
		
		ArrayList<J3DFace> faces = geo.getFaces();
		ArrayList<J3DFace> sFaces = new ArrayList<>();
		
		for (int i=0; i<faces.size(); i++) {
			J3DFace face = faces.get(i);
			ArrayList<J3DFace> list = getStichedFaces(geo, face, bins);
			if (list != null) {
				sFaces.addAll(list);
			}
		}
		return sFaces;
	}
	private ArrayList<J3DFace> getStichedFaces(J3DGeometry geo, J3DFace face, ArrayList<Bin> bins) {
		if (bins.isEmpty()) {
			return null;
		}
		
		// One search bin with the first bin's threshold is reused, and only its position changes
		// per lookup.
		Bin searchBin = new Bin(bins.get(0).pos, bins.get(0).threshold);
		ArrayList<Integer> indices = new ArrayList<>();
		int index;
		
		// find sequence of points to be stitched
		for (int i=0; i<face.getNumPoints(); i++) {
			Point3d p = face.getPoint(i);
			searchBin.pos.set(p);
			// ArrayList.indexOf calls searchBin.equals on each bin, so the match is the first bin
			// whose position lies within the threshold of p.
			index = bins.indexOf(searchBin);
			if (index >= 0) {
				Bin bin = bins.get(index);
				// Points whose position is shared by at most two vertices are collected in face
				// order, and each consecutive pair of collected points becomes one stitching quad.
				if (bin.vertices.size() <= 2) {
					indices.add(i);
				}
			}
		}
		if (indices.size() <= 1) {
			return null;	// need two points
		}
		
		ArrayList<J3DFace> sFaces = new ArrayList<>();
		for (int i=0; i<indices.size()-1; i++) {
			
			// get points
			int index1 = indices.get(i);
			int index2 = indices.get(i+1);
			Point3d p1 = new Point3d(face.getPoint(index1));
			Point3d p2 = new Point3d(face.getPoint(index2));
			
			// get points from bins
			searchBin.pos.set(p1);
			index = bins.indexOf(searchBin);
			if (index >= 0) {
				Bin bin = bins.get(index);
				Point3d nP1 = getInnerPoint(geo, bin);
				
				searchBin.pos.set(p2);
				index = bins.indexOf(searchBin);
				if (index >= 0) {
					bin = bins.get(index);
					Point3d nP2 = getInnerPoint(geo, bin);
					
					J3DFace sFace = new J3DFace();
					// Ordered outer p2, inner p2, inner p1, outer p1, so the quad runs along the
					// edge and across the gap between the layers.
					sFace.addPoint(p2);
					sFace.addPoint(nP2);
					sFace.addPoint(nP1);
					sFace.addPoint(p1);
					
					sFaces.add(sFace);
				}
			}
		}
		return sFaces;
	}
	private Point3d getInnerPoint(Point3d p, Vector3d normal) {
		// Distance is measured from the fixed origin, not the center point. Example: p = (0,0,2),
		// normal (0,0,1) and f(2) = 0.5 give (0,0,1.5).
		double r = p.distance(origin);
		double scale = getFunction().getY(r);
		Point3d nPoint = new Point3d(normal);
		
		nPoint.scale(scale);
		nPoint.sub(p, nPoint);
		
		return nPoint;
	}
	private Point3d getInnerPoint(J3DGeometry geo, Bin bin) {
		Point3d average = new Point3d();
		Vector3d normal = new Vector3d();
		for (int i=0; i<bin.vertices.size(); i++) {
			int index = bin.vertices.get(i);
			
			// Each vertex's normal is applied at bin.pos, the bin's first position, so the average
			// differs only through the normals.
			geo.getNormal(index, normal);
			
			// inner point for 'p'
			Point3d nPoint = getInnerPoint(bin.pos, normal);
			
			average.add(nPoint);
		}
		// No division by zero, because createBins creates each bin together with its first vertex.
		average.scale(1.0 / bin.vertices.size());
		return average;
	}
	private ArrayList<Bin> createBins(J3DGeometry geo) {
		
		ArrayList<Bin> bins = new ArrayList<>();
		Range range = geo.getRange();
		// The coincidence tolerance scales with the geometry: a range width of 10 gives 0.001.
		double threshold = range.getWidth() * 0.0001;
		
		Point3d p = new Point3d();
		Bin searchBin = new Bin(p, threshold);
		
		for (int i=0; i<geo.getNumVertices(); i++) {
			geo.getCoordinate(i, p);
			searchBin.pos.set(p);
			
			int index = bins.indexOf(searchBin);
			Bin bin;
			if (index < 0) {
				bin = new Bin(p, threshold);
				bins.add(bin);
			} else {
				bin = bins.get(index);
			}
			
			bin.vertices.add(i);
		}
		
		return bins;
	}
	
	class Bin {
		ArrayList<Integer> vertices = new ArrayList<>();
		Point3d pos = new Point3d();
		double threshold = 0.00001;
		
		public Bin(Point3d p, double threshold) {
			this.threshold = threshold;
			pos.set(p);
		}
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Bin)) {
				return false;
			}
			Bin b = (Bin)o;
			return pos.distance(b.pos) < threshold;
		}
	}
	
	@Override
	public Object readResolve() throws ObjectStreamException {
		super.readResolve();
		if (!Double.isNaN(thickness)) {
			try {
				// A stored thickness of 0.2 becomes the function string "0.2"; any error is
				// reported and deserialization still returns this object.
				getFunction().getAnalytic().setFunctionString("" + thickness);
			} catch (Exception e) {
				ErrorHandler.writeError(e);
			}
		}
		thickness = Double.NaN;
		return this;
	}
}
