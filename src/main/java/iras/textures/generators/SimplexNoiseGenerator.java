package iras.textures.generators;

import java.io.Serializable;
import java.util.Random;

/**
 * Three-dimensional simplex noise: a smooth pseudo-random field in [-1, 1], the same for the
 * same point on every run.
 */
public class SimplexNoiseGenerator implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The twelve gradient directions, the edge midpoints of a cube. */
	private static final int[][] GRADIENTS = { { 1, 1, 0 }, { -1, 1, 0 }, { 1, -1, 0 }, { -1, -1, 0 },
			{ 1, 0, 1 }, { -1, 0, 1 }, { 1, 0, -1 }, { -1, 0, -1 }, { 0, 1, 1 }, { 0, -1, 1 }, { 0, 1, -1 },
			{ 0, -1, -1 } };
	private static final int[] PERM = permutation(1);

	/**
	 * A shuffle of 0..255 fixed by the seed, repeated once so that sums of indices need no
	 * wrapping.
	 */
	public static int[] permutation(long seed) {
		int[] p = new int[256];
		Random random = new Random(seed);
		for (int i = 0; i < 256; i++) {
			int j = random.nextInt(i + 1);
			p[i] = p[j];
			p[j] = i;
		}
		int[] perm = new int[512];
		for (int i = 0; i < 512; i++) {
			perm[i] = p[i & 255];
		}
		return perm;
	}
	private static final double F3 = 1.0 / 3.0;
	private static final double G3 = 1.0 / 6.0;

	public static double noise(double x, double y, double z) {
		// Skew to find the simplex cell, then unskew to get the offset from its first corner.
		double s = (x + y + z) * F3;
		int i = (int) Math.floor(x + s);
		int j = (int) Math.floor(y + s);
		int k = (int) Math.floor(z + s);
		double t = (i + j + k) * G3;
		double[] d0 = { x - (i - t), y - (j - t), z - (k - t) };
		// The second and third corners step along the axes in order of the largest offsets.
		int[] o1 = new int[3], o2 = { 1, 1, 1 };
		int max = d0[0] >= d0[1] ? (d0[0] >= d0[2] ? 0 : 2) : (d0[1] >= d0[2] ? 1 : 2);
		int min = d0[0] < d0[1] ? (d0[0] < d0[2] ? 0 : 2) : (d0[1] < d0[2] ? 1 : 2);
		o1[max] = 1;
		o2[min] = 0;
		int[][] corners = { { 0, 0, 0 }, o1, o2, { 1, 1, 1 } };
		double n = 0;
		for (int c = 0; c < 4; c++) {
			int[] o = corners[c];
			double dx = d0[0] - o[0] + c * G3, dy = d0[1] - o[1] + c * G3, dz = d0[2] - o[2] + c * G3;
			double w = 0.6 - dx * dx - dy * dy - dz * dz;
			if (w > 0) {
				int[] g = GRADIENTS[PERM[((i + o[0]) & 255) + PERM[((j + o[1]) & 255) + PERM[(k + o[2]) & 255]]] % 12];
				w *= w;
				n += w * w * (g[0] * dx + g[1] * dy + g[2] * dz);
			}
		}
		// Scales the sum of the four corner terms into [-1, 1].
		return 32 * n;
	}
}
