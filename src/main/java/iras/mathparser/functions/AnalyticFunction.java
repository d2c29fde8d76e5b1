package iras.mathparser.functions;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * A function given by a formula in x, such as "sin(x/500)" or "x/100 * (pi/4)". Without a
 * formula the value is 0.
 */
public class AnalyticFunction extends Function {
	private static final long serialVersionUID = 1L;

	private String functionString = null;
	private transient Expression expression = null;

	/**
	 * Parses s; a formula that does not parse throws and leaves the old one in place.
	 */
	public void setFunctionString(String s) throws Exception {
		expression = new ExpressionBuilder(s).variable("x").build();
		functionString = s;
	}

	@Override
	public synchronized double getY(double x) {
		if (functionString == null) {
			return 0;
		}
		if (expression == null) {
			expression = new ExpressionBuilder(functionString).variable("x").build();
		}
		return expression.setVariable("x", x).evaluate();
	}
}
