package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * The <code>Axis</code> is the root component for the axes of the graphing widget. It maps
 * values to pixels and back through <code>scale</code>, finds the tick values and draws the
 * border, the ticks, their labels and the axis name.
 */
public abstract class Axis {
	/**
	 * Handle of the root graph.
	 */
	protected Graph graph;

	private String name = "";

	public Axis(Graph graph) {
		this.graph = graph;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Maps a value onto the scale that is spaced linearly in pixels.
	 */
	public abstract double scale(double value);

	public abstract boolean isLogScale();

	/**
	 * The pixels, in the graph, of the minimum and of the maximum value.
	 */
	public abstract Extents getPixelExtents();

	/**
	 * The shown range of values.
	 */
	public abstract Extents getValueExtents();

	/**
	 * Gets the tick marks of this axis.
	 *
	 * @return all the ticks for this and child axes.
	 */
	public abstract ArrayList<Tick> getChildTicks();

	/**
	 * Gets the ticks to draw and label, new objects on each call.
	 *
	 * @return all the ticks for this and child axes.
	 */
	public ArrayList<Tick> getTicks() {
		return getChildTicks();
	}

	/**
	 * The tick values from the minimum to the maximum value, both included, in numTickmarks
	 * equal steps (equal steps of the logarithm on a log scale); null when numTickmarks is not
	 * positive.
	 */
	public double[] getTickValues() {
		int n = graph.getParameters().numTickmarks;
		if (n <= 0)
			return null;

		Extents range = getValueExtents();
		double min = range.getMin(), max = range.getMax();
		boolean log = isLogScale() && min > 0 && max > 0;
		if (log) {
			min = Math.log10(min);
			max = Math.log10(max);
		}
		double step = (max - min) / n;

		double[] values = new double[n + 1];
		for (int i = 0; i <= n; i++) {
			double v = min + i * step;
			//rounding would otherwise label zero as a tiny number
			if (Math.abs(v) < Math.abs(step) * 1e-9)
				v = 0;
			values[i] = log ? Math.pow(10, v) : v;
		}
		return values;
	}

	/**
	 * Transforms a value to its pixel, spacing the scaled values linearly over the pixel
	 * extents.
	 *
	 * @param value    the value
	 * @param relative true for the pixel counted from the pixel of the minimum value, false for
	 *                 the pixel in the graph
	 */
	public double valueToPixel(double value, boolean relative) {
		Extents pixels = getPixelExtents();
		Extents values = getValueExtents();
		double sMin = scale(values.getMin());
		double sMax = scale(values.getMax());

		double p = (scale(value) - sMin) / (sMax - sMin) * (pixels.getMax() - pixels.getMin());
		return relative ? p : pixels.getMin() + p;
	}

	/**
	 * Transforms a pixel in the graph to its value: the inverse of valueToPixel for a linear
	 * scale and for the base-10 logarithmic scale.
	 */
	public double pixelToValue(double pixel) {
		Extents pixels = getPixelExtents();
		Extents values = getValueExtents();
		double sMin = scale(values.getMin());
		double sMax = scale(values.getMax());

		double s = sMin + (pixel - pixels.getMin()) / (pixels.getMax() - pixels.getMin()) * (sMax - sMin);
		return isLogScale() ? Math.pow(10, s) : s;
	}

	/**
	 * The width of the widest tick label.
	 */
	public int getLabelWidth(FontMetrics fm) {
		int width = 0;
		GraphParameters param = graph.getParameters();
		ArrayList<Tick> ticks = getTicks();
		for (int i = 0; i < ticks.size(); i++)
			width = Math.max(width, fm.stringWidth(param.sFormat.format(ticks.get(i).getValue())));
		return width;
	}

	/**
	 * Draws the whole axis: border, ticks, tick labels and name.
	 *
	 * @param g <code>Graphics</code> context in which to draw; its clip may be narrowed.
	 */
	public void draw(Graphics g) {
		drawBorder(g);
		drawTicks(g);
		drawLabels(g);
		drawAxisLabel(g);
	}

	protected abstract void drawBorder(Graphics g);

	protected void drawTicks(Graphics g) {
		ArrayList<Tick> ticks = getTicks();
		for (int i = 0; i < ticks.size(); i++)
			ticks.get(i).draw(g);
	}

	/**
	 * Labels every dLabel-th tick of each edge with its value; the type 1 ticks only when
	 * drawSecondaryLabels is set.
	 */
	protected void drawLabels(Graphics g) {
		GraphParameters param = graph.getParameters();
		int dLabel = Math.max(1, param.dLabel);
		int[] count = new int[2];
		ArrayList<Tick> ticks = getTicks();
		for (int i = 0; i < ticks.size(); i++) {
			Tick tick = ticks.get(i);
			if (tick.getType() == 1 && !param.drawSecondaryLabels)
				continue;
			int side = tick.getPosition() == 0 ? 0 : 1;
			if (count[side]++ % dLabel == 0)
				tick.drawLabel(g, param.sFormat.format(tick.getValue()));
		}
	}

	/**
	 * Draws the name, or names, of the axis.
	 */
	protected abstract void drawAxisLabel(Graphics g);

	/**
	 * Draws a name at a side of the plot area.
	 *
	 * @param pos 0 for the top or left side, 1 for the bottom or right side
	 */
	protected abstract void drawAxisLabel(Graphics g, String label, int pos);
}
