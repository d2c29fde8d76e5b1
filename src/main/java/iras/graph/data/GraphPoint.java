package iras.graph.data;

import javax.vecmath.Point2d;

/**
 * A point of a graph's data, x and y in the graph's values.
 */
public class GraphPoint extends Point2d {
	private static final long serialVersionUID = 1L;

	public GraphPoint(double x, double y) {
		super(x, y);
	}
}
