/*
 * Holds the display settings of a particle system (color, point size, fraction of particles drawn,
 * visibility, path display, line width) together with its own particle modifier list. Only
 * setVisible, setLineWidth and setShowPath call the inherited update(); the color, size and
 * fraction setters just store the value, and copy ends with one more update().
 */
package iras.particlesystem;

import iras.modifiers.ParticleModifierList;
import iras.parameters.Parameters;

import java.awt.Color;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class ParticleSystemParameters extends Parameters implements
		Serializable {
	private static final long serialVersionUID = 1L;

	private Color color = new Color(255, 255, 255);
	private double particleSize = 1;
	private double percentParticles = 1;
	private boolean visible = true;
	private boolean showPath = false;
	private int lineWidth = 1;
	private ParticleModifierList modifiers = new ParticleModifierList();

	public void setDefault() {
		setColor(new Color(255, 255, 255));
		setParticleSize(1);
		setPercentParticles(1);
		setVisible(true);
		setLineWidth(1);
		setShowPath(false);
	}

	public void copy(Parameters p) {
		if (p instanceof ParticleSystemParameters == false)
			return;
		ParticleSystemParameters c = (ParticleSystemParameters) p;
		// Color and modifiers are copied into new objects rather than shared with the source;
		// particleSize and showPath are assigned directly, without the update() their setters
		// would trigger.
		setColor(new Color(c.getColor().getRGB()));
		particleSize = c.particleSize;
		setPercentParticles(c.getPercentParticles());
		setVisible(c.isVisible());
		setLineWidth(c.getLineWidth());
		showPath = c.showPath;
		modifiers.clear();
		for (int i = 0; i < c.modifiers.size(); i++)
			modifiers.addModifier(c.modifiers.get(i).copy());
		update();
	}

	protected Object readResolve() throws ObjectStreamException {
		super.readResolve();

		// A list that deserializes as null is replaced by an empty one so later getModifiers or
		// copy calls do not meet null.
		if (modifiers == null) {
			modifiers = new ParticleModifierList();
		}

		return this;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public double getParticleSize() {
		return particleSize;
	}

	public void setParticleSize(double pSize) {
		particleSize = pSize;
	}

	public double getPercentParticles() {
		return percentParticles;
	}

	public void setPercentParticles(double percentParticles) {
		this.percentParticles = percentParticles;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		update();
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		update();
	}

	public boolean isShowPath() {
		return showPath;
	}

	public void setShowPath(boolean showPath) {
		this.showPath = showPath;
		update();
	}

	public ParticleModifierList getModifiers() {
		return modifiers;
	}

	public void setModifiers(ParticleModifierList modifiers) {
		this.modifiers = modifiers;
	}
}
