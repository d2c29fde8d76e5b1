package iras.hdf.v2;

import iras.error.ErrorHandler;
import iras.hdf.v2.data.HDFData;
import iras.misc.Range;

import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.vecmath.Point3d;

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

}
