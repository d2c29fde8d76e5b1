/*
 * Stand-in for ncsa.hdf.object.Dataset of the HDF4 object library (HDF-Java), whose native code no
 * registry serves. Own code, written from this project's callers: one named dataset of a plain-text
 * file read by h4/H4File ('#' comment lines; each dataset a line "NAME D0 [D1 [D2]]" followed by
 * D0*D1*D2 numbers, x fastest).
 */
package ncsa.hdf.object;

public class Dataset extends HObject {

	private final int[] dims;

	private final float[] data;

	/**
	 * dims as written in the file (1 to 3 sizes, x first); data holds their product of values, x
	 * fastest: value (x, y, z) is data[x + D0 * (y + D1 * z)].
	 */
	public Dataset(String name, int[] dims, float[] data) {
		super(name);
		this.dims = dims;
		this.data = data;
	}

	public int[] getDims() {
		return dims;
	}

	public float[] getData() {
		return data;
	}
}
