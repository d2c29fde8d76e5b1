package iras.image.precisionimage;

import java.awt.Color;

/**
 * One pixel of a PrecisionImage: red, green, blue and alpha levels as doubles. A new pixel is all
 * zero.
 */
public class Pixel {

	private double r = 0.0, g = 0.0, b = 0.0, a = 0.0;

	public Pixel() {
	}

	public Pixel(double r, double g, double b) {
		set(r, g, b);
	}

	public double r() {
		return r;
	}

	public double g() {
		return g;
	}

	public double b() {
		return b;
	}

	public void setR(double r) {
		this.r = r;
	}

	public void setG(double g) {
		this.g = g;
	}

	public void setB(double b) {
		this.b = b;
	}

	public void setA(double a) {
		this.a = a;
	}

	public void set(double r, double g, double b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/** Adds band by band. */
	public void add(Pixel p) {
		add(p.r, p.g, p.b);
	}

	public void add(double r, double g, double b) {
		this.r += r;
		this.g += g;
		this.b += b;
	}

	/** Limits r, g and b to [min, max]; alpha is left as it is. */
	public void clamp(double min, double max) {
		r = Math.max(min, Math.min(max, r));
		g = Math.max(min, Math.min(max, g));
		b = Math.max(min, Math.min(max, b));
	}

	/** The grey level: the mean of the three bands (the same as IrasColor.getGrey). */
	public double grey() {
		return (r + g + b) / 3.0;
	}

	/** The levels rounded into 0..255 and packed as alpha, red, green, blue (8 bits each). */
	public int getRGB() {
		return (level(a) << 24) | (level(r) << 16) | (level(g) << 8) | level(b);
	}

	public Color getColor() {
		return new Color(level(r), level(g), level(b), level(a));
	}

	private static int level(double v) {
		return (int) Math.round(Math.max(0.0, Math.min(255.0, v)));
	}
}
