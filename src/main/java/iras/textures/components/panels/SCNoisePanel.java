/*
 * Adds the sparse convolution rows under the base enabled and bias rows. Each control writes
 * straight into the texture's SCNoiseParameters and then calls update.
 */
package iras.textures.components.panels;

import iras.textures.SCNoiseTexture;
import iras.textures.parameters.SCNoiseParameters;

import javax.swing.JCheckBox;

/**
 * Settings panel of the sparse convolution texture.
 */
public class SCNoisePanel extends DefaultTexturePanel {
	private static final long serialVersionUID = 1L;

	public SCNoisePanel(SCNoiseTexture texture) {
		super(texture);
		SCNoiseParameters p = texture.getParameters();
		// Offsets may run to ±1e6; scales start at 0.001, so the panel can never set a zero scale.
		double big = 1e6;
		addRow("X Offset", spinner(p.xOffset, -big, big, 0.1, v -> p.xOffset = v));
		addRow("Y Offset", spinner(p.yOffset, -big, big, 0.1, v -> p.yOffset = v));
		addRow("Z Offset", spinner(p.zOffset, -big, big, 0.1, v -> p.zOffset = v));
		addRow("X Scale", spinner(p.getXScale(), 0.001, big, 0.1, v -> p.setXScale(v)));
		addRow("Y Scale", spinner(p.getYScale(), 0.001, big, 0.1, v -> p.setYScale(v)));
		addRow("Z Scale", spinner(p.getZScale(), 0.001, big, 0.1, v -> p.setZScale(v)));
		// The spinner yields a double; the cast truncates it, and the step of 1 keeps it whole in
		// 0..16.
		addRow("High Frequency", spinner(p.highFreq, 0, 16, 1, v -> p.highFreq = (int) v));
		addRow("Exponent", spinner(p.exponent, 0, 100, 0.1, v -> p.exponent = v));
		JCheckBox invert = new JCheckBox("", p.invert);
		invert.addActionListener(e -> {
			p.invert = invert.isSelected();
			texture.update();
		});
		addRow("Invert", invert);
	}
}
