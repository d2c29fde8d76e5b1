package iras.graph.parameters;

import iras.mathparser.functions.Function;
import iras.misc.ScientificFormat;

import java.awt.Dimension;
import java.io.Serializable;
import java.text.NumberFormat;

import javax.vecmath.Point2d;

/**
 * The settings a <code>Graph</code> and its axes read. The fields are public and live: a change
 * shows at the next repaint.
 */
public class GraphParameters implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The preferred size of the graph.
	 */
	public Dimension preferredSize = new Dimension(400, 300);

	/**
	 * Drawn above the plot area; nothing is drawn when empty.
	 */
	public String title = "";

	/**
	 * Draws grid lines across the plot area at the tick values.
	 */
	public boolean showGrid = true;

	/**
	 * Labels the type 1 ticks (top of the x axis, right of the y axis) and draws the secondary
	 * axis names of the dual axes.
	 */
	public boolean drawSecondaryLabels = false;

	/**
	 * Plots the x axis on a base-10 logarithmic scale.
	 */
	public boolean xLog = false;

	/**
	 * The scale the x axis maps values through before it spaces them linearly in pixels. The
	 * default follows xLog: log10(x) when it is set, x otherwise.
	 */
	public Function xScale = new XScale();

	/**
	 * Where the x axis name goes: 0 above the plot area, anything else below it.
	 */
	public int xLabelLocation = 1;

	/**
	 * Draws the ticks' labels and the axis names inside the plot area instead of around it.
	 */
	public boolean internalAxes = false;

	/**
	 * Length of a tick in pixels, and the gap in pixels between ticks, labels and names.
	 */
	public int tickLength = 6;
	public int tickBuffer = 3;

	/**
	 * The number of steps between the ticks from the minimum to the maximum value.
	 */
	public int numTickmarks = 10;

	/**
	 * Every dLabel-th tick gets a label.
	 */
	public int dLabel = 2;

	/**
	 * The format of the tick labels.
	 */
	public NumberFormat sFormat = new ScientificFormat("0.00");

	private Point2d minPoint = new Point2d(0, 0);
	private Point2d maxPoint = new Point2d(1, 1);

	/**
	 * The lower left corner of the shown range; the live point.
	 */
	public Point2d getMinPoint() {
		return minPoint;
	}

	/**
	 * The upper right corner of the shown range; the live point.
	 */
	public Point2d getMaxPoint() {
		return maxPoint;
	}

	private class XScale extends Function {
		private static final long serialVersionUID = 1L;

		@Override
		public double getY(double x) {
			return xLog ? Math.log10(x) : x;
		}
	}
}
