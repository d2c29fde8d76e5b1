/*
 * Stand-in for ncsa.hdf.object.HObject of the HDF4 object library (HDF-Java), whose native code no
 * registry serves. Own code, written from this project's callers: an object of a file, known by
 * name. The stand-in files are plain text, not HDF4; h4/H4File documents the layout
 * ('#' comment lines; each dataset a line "NAME D0 [D1 [D2]]" followed by D0*D1*D2 numbers, x fastest).
 */
package ncsa.hdf.object;

public abstract class HObject {

	private final String name;

	protected HObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
