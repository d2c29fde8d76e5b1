package iras.textures;

import iras.textures.components.panels.DefaultTexturePanel;
import iras.textures.parameters.TextureParameters;

import javax.swing.JPanel;

/**
 * A two-armed spiral about the z axis in [0, 1]: 1 along the arms, 0 between them. Each arm
 * turns once every 200 units of radius, so the pattern repeats every 100; scale the coordinates
 * through the texture's function.
 */
public class SpiralTexture extends Texture {
	private static final long serialVersionUID = 1L;

	private TextureParameters param = new TextureParameters();

	public SpiralTexture() {
		param.addChangedListener(this);
		setTypeName("Spiral");
	}

	public double applyChild(double x, double y, double z, double seed) {
		double r = Math.sqrt(x * x + y * y);
		return (1 + Math.cos(2 * Math.atan2(y, x) - 2 * Math.PI * r / 100)) / 2;
	}

	public JPanel getPanel() {
		return new DefaultTexturePanel(this);
	}

	public void copy(Texture t) {
		super.copy(t);
		if (!(t instanceof SpiralTexture)) return;
		param.copy(((SpiralTexture) t).param);
	}

	public TextureParameters getParameters() {
		return param;
	}
}
