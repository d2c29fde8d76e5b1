package iras.graph.data;

import iras.mathparser.functions.PointFunction;

import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * A data set of a graph: the points of a <code>PointFunction</code>, drawn as a line through
 * them in x order.
 */
public class PointFunctionData {
	private PointFunction function = null;

	public void setFunction(PointFunction f) {
		function = f;
	}

	/**
	 * The function's points in x order; empty without a function.
	 */
	public ArrayList<Point2d> getPoints() {
		if (function == null)
			return new ArrayList<Point2d>();
		return function.getPoints();
	}
}
