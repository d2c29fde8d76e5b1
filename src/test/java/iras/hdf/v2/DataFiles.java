package iras.hdf.v2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes small data files in the plain-text layout of the ncsa.hdf.object stand-in.
 */
public class DataFiles {

	/**
	 * Writes dir/name: 3 x 2 x nz cells at x = 0..2, y = 0..1, z = z0..z0+nz-1, with the values of
	 * value(name, f, ...), and bx, by, bz only if mag.
	 */
	public static File write(File dir, String name, int f, int nz, int z0, boolean mag) throws IOException {
		StringBuilder s = new StringBuilder("# test data\nx 3\n0 1 2\ny 2\n0 1\nz " + nz + "\n");
		for (int k = 0; k < nz; k++) {
			s.append(z0 + k).append(k == nz - 1 ? "\n" : " ");
		}
		String[] sets = { "density", "temperature", "vx", "vy", "vz", "bx", "by", "bz" };
		for (int n = 0; n < (mag ? 8 : 5); n++) {
			s.append("\n").append(sets[n]).append(" 3 2 ").append(nz).append("\n");
			for (int k = 0; k < nz; k++) {
				for (int j = 0; j < 2; j++) {
					for (int i = 0; i < 3; i++) {
						s.append(value(sets[n], f, i, j, k)).append(i == 2 ? "\n" : " ");
					}
				}
			}
		}
		File file = new File(dir, name);
		try (Writer w = new FileWriter(file)) {
			w.write(s.toString());
		}
		return file;
	}

	/**
	 * The value of dataset set at cell (i, j, k) of file f: density (1000 f + 100 k + 10 j + i + 1)
	 * 1e-6, temperature 1e4 + 1000 i, an x-y velocity of 2 away from the slice centre (1, 0.5) plus
	 * 3 around it, vz = k, and b = (i, j, k).
	 */
	public static float value(String set, int f, int i, int j, int k) {
		double rx = i - 1, ry = j - 0.5, r = Math.hypot(rx, ry);
		switch (set) {
		case "density":
			return (1000 * f + 100 * k + 10 * j + i + 1) * 1e-6f;
		case "temperature":
			return 1e4f + 1000 * i;
		case "vx":
			return (float) ((2 * rx - 3 * ry) / r);
		case "vy":
			return (float) ((2 * ry + 3 * rx) / r);
		case "bx":
			return i;
		case "by":
			return j;
		default:
			return k;
		}
	}
}
