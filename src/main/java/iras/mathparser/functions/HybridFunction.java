package iras.mathparser.functions;

import iras.misc.ObjectCloner;

/**
 * A function with a point part and an analytic part; select() chooses which one getY uses. The
 * point part is selected at first.
 */
public class HybridFunction extends Function {
	private static final long serialVersionUID = 1L;

	public static final String POINT = "Point";
	public static final String ANALYTIC = "Analytic";

	private PointFunction point = new PointFunction();
	private AnalyticFunction analytic = new AnalyticFunction();
	private String selected = POINT;

	public PointFunction getPoint() {
		return point;
	}

	public AnalyticFunction getAnalytic() {
		return analytic;
	}

	/**
	 * "Point" or "Analytic".
	 */
	public void select(String part) {
		selected = part;
	}

	@Override
	public double getY(double x) {
		return ANALYTIC.equals(selected) ? analytic.getY(x) : point.getY(x);
	}

	/**
	 * Takes a deep copy of f. A point or analytic function becomes the selected part; null
	 * changes nothing.
	 */
	public void copy(Function f) {
		if (f == null) {
			return;
		}
		Function c = (Function) ObjectCloner.deepCopy(f);
		if (c instanceof HybridFunction) {
			HybridFunction h = (HybridFunction) c;
			point = h.point;
			analytic = h.analytic;
			selected = h.selected;
		} else if (c instanceof PointFunction) {
			point = (PointFunction) c;
			selected = POINT;
		} else if (c instanceof AnalyticFunction) {
			analytic = (AnalyticFunction) c;
			selected = ANALYTIC;
		}
	}
}
