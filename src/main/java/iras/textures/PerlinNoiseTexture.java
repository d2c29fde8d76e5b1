/*
 * Turns a 3D point into a texture value in [0, 1] with gradient noise. noise() hashes the eight
 * corners of the point's unit cell through a fixed permutation table and takes each corner's
 * gradient dot offset via grad. It then blends the eight results with fade-weighted lerps, and
 * applyNoise maps the sum from [-1, 1] to [0, 1]. The parameters hold only the shared enabled and
 * bias settings.
 */
package iras.textures;

import iras.textures.components.panels.DefaultTexturePanel;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.TextureParameters;

import javax.swing.JPanel;

/**
 * Classic gradient (Perlin) noise on the unit lattice, mapped from [-1, 1] to [0, 1]. The seed
 * is ignored; scale the coordinates through the texture's function.
 */
public class PerlinNoiseTexture extends NoiseTexture {
	private static final long serialVersionUID = 1L;

	/**
	 * The table is 512 long, so a = PERM[X] + Y reaches at most 510 and aa + 1 or bb + 1 at most
	 * 511, with no wrapping needed.
	 */
	private static final int[] PERM = SimplexNoiseGenerator.permutation(2);

	private TextureParameters param = new TextureParameters();

	public PerlinNoiseTexture() {
		param.addChangedListener(this);
		setTypeName("Perlin Noise");
	}

	public double applyNoise(double x, double y, double z, double seed) {
		return (noise(x, y, z) + 1) / 2;
	}

	/**
	 * Gradient noise in [-1, 1]; 0 at every lattice point.
	 */
	private static double noise(double x, double y, double z) {
		// floor keeps negative inputs in the cell below, so x = -0.5 gives cell 255 and fraction
		// 0.5; & 255 makes the pattern repeat every 256 units.
		int X = (int) Math.floor(x) & 255, Y = (int) Math.floor(y) & 255, Z = (int) Math.floor(z) & 255;
		x -= Math.floor(x);
		y -= Math.floor(y);
		z -= Math.floor(z);
		double u = fade(x), v = fade(y), w = fade(z);
		int a = PERM[X] + Y, aa = PERM[a] + Z, ab = PERM[a + 1] + Z;
		int b = PERM[X + 1] + Y, ba = PERM[b] + Z, bb = PERM[b + 1] + Z;
		return lerp(w,
				lerp(v, lerp(u, grad(PERM[aa], x, y, z), grad(PERM[ba], x - 1, y, z)),
						lerp(u, grad(PERM[ab], x, y - 1, z), grad(PERM[bb], x - 1, y - 1, z))),
				lerp(v, lerp(u, grad(PERM[aa + 1], x, y, z - 1), grad(PERM[ba + 1], x - 1, y, z - 1)),
						lerp(u, grad(PERM[ab + 1], x, y - 1, z - 1), grad(PERM[bb + 1], x - 1, y - 1, z - 1))));
	}

	/**
	 * This is 6t^5 - 15t^4 + 10t^3: it is 0 at 0 and 1 at 1, with flat slope and curvature at both
	 * ends, so cells join smoothly; fade(0.5) = 0.5.
	 */
	private static double fade(double t) {
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	/**
	 * Dot product with one of twelve edge gradients, chosen by the hash.
	 */
	private static double grad(int hash, double x, double y, double z) {
		// h = 5 picks u = x and v = z, and bit 0 negates u, giving the gradient (-1, 0, 1).
		int h = hash % 12;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : z;
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}

	public JPanel getPanel() {
		return new DefaultTexturePanel(this);
	}

	public void copy(Texture t) {
		// Base state is copied even from another texture type; the parameters are copied only from
		// a Perlin source.
		super.copy(t);
		if (!(t instanceof PerlinNoiseTexture)) return;
		param.copy(((PerlinNoiseTexture) t).param);
	}

	public TextureParameters getParameters() {
		return param;
	}
}
