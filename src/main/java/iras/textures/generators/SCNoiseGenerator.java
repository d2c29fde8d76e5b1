package iras.textures.generators;

import java.io.Serializable;

/**
 * Sparse convolution noise generator held by SCNoiseTexture; the texture's turbulence samples
 * the simplex generator, so nothing here is called.
 */
public class SCNoiseGenerator implements Serializable {
	private static final long serialVersionUID = 1L;
}
