/*
 * Stand-in for javax.media.jai.ParameterBlockJAI of Java Advanced Imaging (JAI), which no package
 * registry serves. It knows the named parameters, with their JAI defaults, of the one operation
 * this project builds it for: "Scale" (xScale, yScale, xTrans, yTrans; always nearest neighbour).
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;

public class ParameterBlockJAI extends ParameterBlock {

	private static final long serialVersionUID = 1L;

	private final String[] names;

	public ParameterBlockJAI(String operationName) {
		if (!operationName.equalsIgnoreCase("Scale"))
			throw new IllegalArgumentException("No parameter list for operation " + operationName);
		names = new String[] { "xScale", "yScale", "xTrans", "yTrans" };
		add(1.0f);
		add(1.0f);
		add(0.0f);
		add(0.0f);
	}

	public ParameterBlockJAI setParameter(String paramName, float value) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(paramName)) {
				set(value, i);
				return this;
			}
		}
		throw new IllegalArgumentException("No parameter named " + paramName);
	}
}
