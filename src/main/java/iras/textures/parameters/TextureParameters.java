package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings every texture has: whether it takes part, and the bias that pulls its value toward 1.
 */
public class TextureParameters extends Parameters {
	private static final long serialVersionUID = 1L;

	public boolean enabled = true;
	private double bias = 0;

	public TextureParameters() {
		setDefault();
	}

	public void setDefault() {
		enabled = true;
		bias = 0;
	}

	public void copy(Parameters p) {
		if (!(p instanceof TextureParameters)) return;
		TextureParameters t = (TextureParameters) p;
		enabled = t.enabled;
		bias = t.bias;
	}

	/**
	 * In [0, 1].
	 */
	public double getBias() {
		return bias;
	}

	public void setBias(double bias) {
		this.bias = bias;
	}
}
