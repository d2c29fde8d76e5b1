package iras.mathparser.functions;

import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * A function given by points: straight lines join the points in x order, and beyond the end
 * points the value of the nearest end holds. With no points the value is 0.
 */
public class PointFunction extends Function {
	private static final long serialVersionUID = 1L;

	private ArrayList<Point2d> points = new ArrayList<Point2d>();

	/**
	 * Adds a copy of p, kept in x order.
	 */
	public void addPoint(Point2d p) {
		int i = 0;
		while (i < points.size() && points.get(i).x <= p.x) {
			i++;
		}
		points.add(i, new Point2d(p));
	}

	public void removePoints() {
		points.clear();
	}

	/**
	 * The points in x order; the live list.
	 */
	public ArrayList<Point2d> getPoints() {
		return points;
	}

	@Override
	public double getY(double x) {
		if (points.isEmpty()) {
			return 0;
		}
		if (x <= points.get(0).x) {
			return points.get(0).y;
		}
		for (int i = 1; i < points.size(); i++) {
			Point2d b = points.get(i);
			if (x <= b.x) {
				Point2d a = points.get(i - 1);
				return a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
			}
		}
		return points.get(points.size() - 1).y;
	}
}
