package iras.mathparser.functions;

import java.io.Serializable;

/**
 * A function of one variable, y = f(x).
 */
public abstract class Function implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract double getY(double x);
}
