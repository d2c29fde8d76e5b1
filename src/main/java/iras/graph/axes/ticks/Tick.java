package iras.graph.axes.ticks;

import iras.graph.Graph;

import java.awt.Graphics;
import java.awt.Point;

/**
 * One tick mark of an axis: its value, the edge of the plot area it sits on and its pixel
 * coordinates in the graph.
 */
public abstract class Tick {
	protected Graph graph;

	/**
	 * The edge: 0 for the top or left edge, 1 for the bottom or right edge.
	 */
	protected int position;

	/**
	 * 0 for a primary tick, 1 for a secondary one (the dual axes give type 1 ticks the
	 * secondary values).
	 */
	protected int type;

	protected double value = 0;
	protected Point coordinates = new Point();

	/**
	 * @param graph    the graph the tick is drawn on
	 * @param position 0 for the top or left edge, 1 for the bottom or right edge
	 * @param type     0 for a primary tick, 1 for a secondary one
	 */
	public Tick(Graph graph, int position, int type) {
		this.graph = graph;
		this.position = position;
		this.type = type;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Sets where the tick meets its edge, in the graph's pixels.
	 */
	public void setCoordinates(Point p) {
		coordinates = p;
	}

	public Point getCoordinates() {
		return coordinates;
	}

	/**
	 * Draws the tick inward from its edge.
	 */
	public abstract void draw(Graphics g);

	/**
	 * Draws the label text beside the tick: outside the plot area, or inside it with
	 * internalAxes.
	 */
	public abstract void drawLabel(Graphics g, String text);
}
