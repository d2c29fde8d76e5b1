package iras.hdf.v2.data;

import iras.misc.Dimension3d;
import iras.misc.Range;

import java.util.HashMap;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Dataset;

/**
 * The datasets of one HDF file, by name: 3-D cell values density, temperature, vx, vy, vz and
 * optionally bx, by, bz (x fastest), and the 1-D cell coordinates x, y, z.
 */
public class HDFData {

	private HashMap<String, Dataset> sets = new HashMap<String, Dataset>();

	public void add(Dataset dataset) {
		sets.put(dataset.getName(), dataset);
	}

	public boolean hasValues(String name) {
		return sets.containsKey(name);
	}

	private float[] get(String name) {
		return sets.get(name).getData();
	}

	/** Cells along x: the length of the x coordinates. */
	public int getWidth() {
		return get("x").length;
	}

	public int getHeight() {
		return get("y").length;
	}

	public int getDepth() {
		return get("z").length;
	}

	/** The bounds of the cell coordinates x, y and z. */
	public Range getRange() {
		Range range = new Range();
		float[] x = get("x"), y = get("y"), z = get("z");
		int n = Math.max(x.length, Math.max(y.length, z.length));
		for (int i = 0; i < n; i++) {
			range.add(new Point3d(x[Math.min(i, x.length - 1)], y[Math.min(i, y.length - 1)], z[Math
			    .min(i, z.length - 1)]));
		}
		return range;
	}

	/** The value of the 3-D dataset name at cell (x, y, z). */
	public float getValue(String name, int x, int y, int z) {
		Dataset d = sets.get(name);
		int[] dims = d.getDims();
		return d.getData()[x + dims[0] * (y + dims[1] * z)];
	}

	/** The vector of datasets prefix + "x", "y" and "z" at cell (x, y, z), e.g. "v" or "b". */
	public Vector3d getVector(String prefix, int x, int y, int z) {
		return new Vector3d(getValue(prefix + "x", x, y, z), getValue(prefix + "y", x, y, z), getValue(
		    prefix + "z", x, y, z));
	}

	/** The coordinates of cell (x, y, z). */
	public Point3d getPosition(int x, int y, int z) {
		return new Point3d(get("x")[x], get("y")[y], get("z")[z]);
	}

	/**
	 * The extent of cell (x, y, z) along each axis: the mean spacing of the coordinates next to it
	 * (an axis needs two cells).
	 */
	public Dimension3d getCellSize(int x, int y, int z) {
		return new Dimension3d(extent(get("x"), x), extent(get("y"), y), extent(get("z"), z));
	}

	private static double extent(float[] c, int i) {
		int lo = Math.max(i - 1, 0), hi = Math.min(i + 1, c.length - 1);
		return Math.abs(c[hi] - c[lo]) / (hi - lo);
	}

	/** Frees the values; the data is empty afterwards. */
	public void dispose() {
		sets.clear();
	}
}
