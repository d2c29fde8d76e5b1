package iras.textures;

/**
 * Base of the noise textures: the sample is handed to the subclass's noise function.
 */
public abstract class NoiseTexture extends Texture {
	private static final long serialVersionUID = 1L;

	public double applyChild(double x, double y, double z, double seed) {
		return applyNoise(x, y, z, seed);
	}

	public abstract double applyNoise(double x, double y, double z, double seed);
}
