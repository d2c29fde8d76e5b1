package iras.textures.components.panels;

import iras.textures.Texture;
import iras.textures.parameters.TextureParameters;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Settings panel of a texture: whether it is enabled, and its bias. Each edit is written to the
 * texture's parameters and the texture is updated.
 */
public class DefaultTexturePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected Texture texture;

	public DefaultTexturePanel(Texture texture) {
		super(new GridLayout(0, 2));
		this.texture = texture;
		TextureParameters p = texture.getParameters();
		JCheckBox enabled = new JCheckBox("", p.enabled);
		enabled.addActionListener(e -> {
			p.enabled = enabled.isSelected();
			texture.update();
		});
		addRow("Enabled", enabled);
		addRow("Bias", spinner(p.getBias(), 0, 1, 0.05, v -> p.setBias(v)));
	}

	protected void addRow(String label, JComponent c) {
		add(new JLabel(label));
		add(c);
	}

	/**
	 * A number field that hands each new value to the setter, then updates the texture.
	 */
	protected JSpinner spinner(double value, double min, double max, double step,
			java.util.function.DoubleConsumer setter) {
		JSpinner s = new JSpinner(new SpinnerNumberModel(value, min, max, step));
		s.addChangeListener(e -> {
			setter.accept(((Number) s.getValue()).doubleValue());
			texture.update();
		});
		return s;
	}
}
