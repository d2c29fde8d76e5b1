package iras.hdf.v2;

import iras.error.ErrorHandler;
import iras.hdf.HDFVoxel;
import iras.hdf.v2.data.HDFData;
import iras.misc.Dimension3d;
import iras.misc.Range;

import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h4.H4File;

/**
 * Wraps an HDF4 file. data is non-null exactly while the file counts as open, and isOpen() relies
 * on that.
 */
public class HDFFile {

	private static final long serialVersionUID = 1L;

	private H4File file = null;

	private HDFData data = null;

	private int dxyz[] = null;

	private Range range = null;

	private BoundingBox box = null;

	private BoundingBox mirrorBox = null;

	public HDFFile(String filename) {
		file = new H4File(filename);
		initialize();
	}

	public synchronized void open() {
		if (isOpen()) {
			return;
		}
		try {
			file.open();
			data = new HDFData();
			TreeNode root = file.getRootNode();
			ArrayList<TreeNode> leafNodes = getLeafNodes(root);
			for (int i = 0; i < leafNodes.size(); i++) {
				DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) leafNodes
				    .get(i);
				HObject object = (HObject) tNode.getUserObject();
				if (object instanceof Dataset) {
					Dataset dataset = (Dataset) object;
					data.add(dataset);
				}
			}
			// range, box and mirrorBox are set only on the first open and kept through close/open
			// cycles, because close never resets them.
			if (range == null) {
				range = data.getRange();
				box = new BoundingBox();
				getBox().setLower(range.getMin());
				getBox().setUpper(range.getMax());

				Point3d min = new Point3d();
				Point3d max = new Point3d();
				box.getLower(min);
				box.getUpper(max);
				// switch the z's
				min.z *= -1;
				max.z *= -1;
				// Negating flips the order: lower z 2 and upper z 5 become -2 and -5, so the
				// min/max below restores lower <= upper and gives -5..-2.
				double minD = min.z;
				double maxD = max.z;
				min.z = Math.min(minD, maxD);
				max.z = Math.max(minD, maxD);
				mirrorBox = new BoundingBox(min, max);
			}
			if (dxyz == null) {
				int dx = data.getWidth();
				int dy = data.getHeight();
				int dz = data.getDepth();

				dxyz = new int[] { dx, dy, dz };

			}
		} catch (Exception e) {
			// Partly read data does not count as open.
			data = null;
			ErrorHandler.writeError(e);
		}
	}

	public synchronized void close() {
		if (!isOpen()) {
			return;
		}
		try {
			file.close();
			data.dispose();
			// data is cleared only after both calls succeed. If either throws, the file still
			// reports open.
			data = null;
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	private void initialize() {

	}

	public void dispose() {
		try {
			close();
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Collects leaves depth-first in child order. A root that is itself a leaf returns just
	 * itself.
	 */
	private ArrayList<TreeNode> getLeafNodes(TreeNode root) {

		ArrayList<TreeNode> list = new ArrayList<TreeNode>();

		if (root.isLeaf()) {
			list.add(root);
			return list;
		}

		for (int i = 0; i < root.getChildCount(); i++) {
			list.addAll(getLeafNodes(root.getChildAt(i)));
		}

		return list;
	}

	public int[] getDimensions() {
		return dxyz;
	}

	public int size() {
		int[] d = getDimensions();
		if (d == null)
			return 0;

		// Voxel count, for example 100 x 200 x 50 = 1,000,000. It is 0 until a first open sets the
		// dimensions.
		return d[0] * d[1] * d[2];
	}

	public Range getRange() {
		return range;
	}

	public boolean isOpen() {
		return data != null;
	}

	public HDFData getData() {
		return data;
	}

	public BoundingBox getBox() {
		return box;
	}

	public BoundingBox getMirrorBox() {
		return mirrorBox;
	}

	/**
	 * The voxel of cell (x, y, z), filled from the data, or null while the file is closed.
	 */
	public HDFVoxel getVoxel(int x, int y, int z) {
		if (data == null) {
			return null;
		}
		HDFVoxel v = new HDFVoxel(data.getCellSize(x, y, z));
		v.setPos(data.getPosition(x, y, z));
		v.setVel(data.getVector("v", x, y, z));
		if (data.hasValues("bx")) {
			v.setMag(data.getVector("b", x, y, z));
		}
		v.setDensity(data.getValue("density", x, y, z));
		v.setTemperature(data.getValue("temperature", x, y, z));
		v.getIdx().set(x, y, z);
		return v;
	}

	/**
	 * The grid size in cells along x, y and z. A file never opened is opened and closed once to read
	 * it; one that cannot be read has no cells.
	 */
	public Dimension3d getSize() {
		if (dxyz == null) {
			open();
			close();
		}
		if (dxyz == null) {
			return new Dimension3d();
		}
		return new Dimension3d(dxyz[0], dxyz[1], dxyz[2]);
	}

	/** Frees the data; the file can be opened again. */
	public void clear() {
		close();
	}

	/**
	 * The mean over the cells of slice z of the velocity component in the x-y plane that points away
	 * from the slice's centre (the middle of the x and y range). The file must be open.
	 */
	public double calculateOutwardVelocity(int z) {
		double cx = (range.getMin().x + range.getMax().x) / 2;
		double cy = (range.getMin().y + range.getMax().y) / 2;
		double sum = 0;
		int n = 0;
		for (int y = 0; y < dxyz[1]; y++) {
			for (int x = 0; x < dxyz[0]; x++) {
				Point3d p = data.getPosition(x, y, z);
				double rx = p.x - cx, ry = p.y - cy, r = Math.sqrt(rx * rx + ry * ry);
				if (r > 0) {
					Vector3d v = data.getVector("v", x, y, z);
					sum += (v.x * rx + v.y * ry) / r;
					n++;
				}
			}
		}
		return n == 0 ? 0 : sum / n;
	}

}
