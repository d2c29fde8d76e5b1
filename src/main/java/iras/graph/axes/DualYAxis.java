package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;

import java.awt.Graphics;
import java.util.ArrayList;

/**
 * The <code>DualYAxis</code> extends <code>YAxis</code> in order to provide all
 * the functionalities of <code>Axis</code> which is the root component for the axes of
 * the graphing widget. In addition to the functionalities of the Y Axis, the
 * root axis is also able to draw text information of the graph range
 * in terms of two different physical quantities. The first set of axes initial
 * information is for the first graph range representation, and the
 * secondary information is for the secondary representation.
 */
public class DualYAxis extends YAxis {
	/**
	 * A <code>String</code> representation of the name
	 * for this second axis.
	 */
	private String name2 = "";

	/**
	 * Construction all the variables. This constructor simply calls the
	 * <code>Axis</code> constructor and initiates the variables of this class.
	 *
	 * @param graph Handle of the root graph.
	 * @see iras.graph.axes.Axis
	 */
	public DualYAxis(Graph graph) {
		super(graph);
		// The primary name stays "Y Axis" from the YAxis constructor; only the secondary name gets
		// its default here.
		setSecondaryName("Y Axis 2");
	}

	/**
	 * Sets the secondary name for this second axis.
	 * <p>
	 * This is extremely useful if the range data should be represented by another unit.
	 *
	 * @param name A <code>String</code> representation of the <code>Axis</code> name,
	 *             i.e., "Secondary Y Axis".
	 */
	public void setSecondaryName(String name) {
		name2 = name;
	}

	/**
	 * Draws the text information for the axes of the graph.
	 *
	 * @param graphics <code>Graphics</code> context in which to draw.
	 * @see iras.graph.axes.Axis
	 */
	@Override
	protected void drawAxisLabel(Graphics graphics) {
		// The primary label uses position 0 and the secondary uses position 1, the reverse of
		// DualXAxis.
		drawAxisLabel(graphics, getName(), 0);
		if (graph.getParameters().drawSecondaryLabels) {
			drawAxisLabel(graphics, getSecondaryName(), 1);
		}
	}

	/**
	 * Gets the secondary name for this second axis.
	 * <p>
	 * This is extremely useful if the range data should be represented by another unit.
	 *
	 * @return A <code>String</code> representation of the <code>Axis</code> name,
	 *         i.e., "Secondary Y Axis".
	 */
	public String getSecondaryName() {
		return name2;
	}

	/**
	 * Gets the ticks for the second range representation.
	 * The locations of the ticks for the secondary representation
	 * are determined by the function <code>primaryToSecondary,</code>
	 * which is used to transform the primary axis representation to the
	 * secondary.
	 *
	 * @return all the ticks for this and child axes.
	 * @see DualYAxis#primaryToSecondary(double)
	 */
	@Override
	public ArrayList<Tick> getTicks() {
		// Tick values are rewritten in place on the tick objects the superclass returns. No copies
		// are made.
		ArrayList<Tick> ticks = super.getTicks();

		//transform tick values of type 1 to secondary units
		for (int i = 0; i < ticks.size(); i++) {
			Tick tick = ticks.get(i);
			// Only type 1 ticks are converted. Ticks of any other type keep their primary values.
			if (tick.getType() == 1) {
				double value = primaryToSecondary(tick.getValue());
				tick.setValue(value);
			}
		}
		return ticks;
	}

	/**
	 * The purpose of this function is to transform values for this secondary axis.
	 * In this implementation, no transformation is done, so simply the identity.
	 * In order to add functionality, the user must override this function and
	 * provide the wanted functionality.
	 * <p>
	 * This function is called by <code>getTicks</code> in order to transform
	 * primary axis values to secondary values for the proper initialization of the Ticks.
	 *
	 * @param value The value to be transformed
	 * @return The new transformed value
	 * @see DualYAxis#getTicks()
	 */
	protected double primaryToSecondary(double value) {
		// Protected here, unlike the public method in DualXAxis. Identity by default, so 2.5 stays
		// 2.5 unless a subclass overrides it.
		return value;
	}
}
