/*
 * STAND-IN: replaces flanagan.interpolation.BiCubicInterpolation from Michael Thomas Flanagan's Java
 * library, which no package registry serves. Only the members this project calls. The interpolation
 * itself is commons-math3's PiecewiseBicubicSplineInterpolator (local Akima splines along each axis,
 * which stay well-behaved on very non-uniform axes).
 */
package flanagan.interpolation;

import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.math3.analysis.BivariateFunction;
import org.apache.commons.math3.analysis.interpolation.PiecewiseBicubicSplineInterpolator;

/**
 * Interpolates y[i][j] = f(x1[i], x2[j]). The axes may be given in any order; each needs at least 5
 * distinct values. interpolate throws an IllegalArgumentException outside the grid.
 */
public class BiCubicInterpolation
{
	private final BivariateFunction function;

	public BiCubicInterpolation(double[] x1, double[] x2, double[][] y)
	{
		Integer[] o1 = order(x1);
		Integer[] o2 = order(x2);
		double[] s1 = new double[x1.length];
		double[] s2 = new double[x2.length];
		double[][] sy = new double[x1.length][x2.length];
		for(int i = 0; i < x1.length; i++)
		{
			s1[i] = x1[o1[i]];
			for(int j = 0; j < x2.length; j++)
				sy[i][j] = y[o1[i]][o2[j]];
		}
		for(int j = 0; j < x2.length; j++)
			s2[j] = x2[o2[j]];
		function = new PiecewiseBicubicSplineInterpolator().interpolate(s1, s2, sy);
	}

	public double interpolate(double xx1, double xx2)
	{
		return function.value(xx1, xx2);
	}

	/** Indices of x in ascending order of value. */
	private static Integer[] order(final double[] x)
	{
		Integer[] idx = new Integer[x.length];
		for(int i = 0; i < x.length; i++)
			idx[i] = i;
		Arrays.sort(idx, Comparator.comparingDouble(i -> x[i]));
		return idx;
	}
}
