/*
 * A texture that returns raw simplex noise at the given point, ignoring the seed. It uses plain
 * TextureParameters and shows them through the default texture panel. It listens to its own
 * parameters, so edits fire its changed event, and copy takes parameters only from another
 * SimplexNoiseTexture.
 */
package iras.textures;

import iras.textures.components.panels.DefaultTexturePanel;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.TextureParameters;

import javax.swing.JPanel;

public class SimplexNoiseTexture extends NoiseTexture {
	private static final long serialVersionUID = 1L;
	
	private TextureParameters param = new TextureParameters();
	
	public SimplexNoiseTexture() {
		param.addChangedListener(this);
		setTypeName("Simplex Noise");
	}

	public double applyNoise(double x, double y, double z, double seed) {	
		double noise = SimplexNoiseGenerator.noise(x, y, z);		
		return noise;
	}

	public JPanel getPanel() {
		return new DefaultTexturePanel(this);
	}
	
	public void copy(Texture t) {
		super.copy(t);
		
		if (!(t instanceof SimplexNoiseTexture)) return;
		SimplexNoiseTexture c = (SimplexNoiseTexture) t;
		
		param.copy(c.param);
	}

	public TextureParameters getParameters() {
		return param;
	}
	
	
	
}
