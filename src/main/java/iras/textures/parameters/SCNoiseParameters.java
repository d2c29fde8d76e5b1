package iras.textures.parameters;

import iras.parameters.Parameters;

/**
 * Settings of the sparse convolution texture. Offsets are in hundreds of units and scales in
 * hundreds of units per noise cell; octaves run up to frequency 2^highFreq.
 */
public class SCNoiseParameters extends TextureParameters {
	private static final long serialVersionUID = 1L;

	public double xOffset, yOffset, zOffset;
	private double xScale, yScale, zScale;
	public int highFreq;
	public double exponent;
	public boolean invert;

	public void setDefault() {
		super.setDefault();
		xOffset = yOffset = zOffset = 0;
		xScale = yScale = zScale = 1;
		highFreq = 3;
		exponent = 1;
		invert = false;
	}

	public void copy(Parameters p) {
		super.copy(p);
		if (!(p instanceof SCNoiseParameters)) return;
		SCNoiseParameters s = (SCNoiseParameters) p;
		xOffset = s.xOffset;
		yOffset = s.yOffset;
		zOffset = s.zOffset;
		xScale = s.xScale;
		yScale = s.yScale;
		zScale = s.zScale;
		highFreq = s.highFreq;
		exponent = s.exponent;
		invert = s.invert;
	}

	public double getXScale() { return xScale; }
	public double getYScale() { return yScale; }
	public double getZScale() { return zScale; }
	public void setXScale(double s) { xScale = s; }
	public void setYScale(double s) { yScale = s; }
	public void setZScale(double s) { zScale = s; }
}
