package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;

import java.awt.Graphics;
import java.util.ArrayList;

/**
 * The <code>DualXAxis</code> extends <code>XAxis</code> in order to provide all
 * the functionalities of <code>Axis</code> which is the root component for the axes of
 * the graphing widget. In addition to the functionalities of the X Axis, the
 * root axis is also able to draw text information of the graph domain
 * in terms of two different physical quantities. The first set of axes initial
 * information is for the first graph domain representation, and the
 * secondary information is for the secondary representation.
 */
public class DualXAxis extends XAxis {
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
	public DualXAxis(Graph graph) {
		super(graph);
		// The primary name is set to "X Axis" by the XAxis constructor; only the secondary name
		// gets its default here.
		setSecondaryName("X Axis 2");
	}

	/**
	 * Sets the secondary name for this second axis.
	 * <p>
	 * This is extremely useful if the domain data should be represented by another unit.
	 *
	 * @param name A <code>String</code> representation of the <code>Axis</code> name,
	 *             i.e., "Secondary X Axis".
	 */
	public void setSecondaryName(String name) {
		name2 = name;
	}

	/**
	 * Gets the secondary name for this second axis.
	 * <p>
	 * This is extremely useful if the domain data should be represented by another unit.
	 *
	 * @return A <code>String</code> representation of the <code>Axis</code> name,
	 *         i.e., "Secondary X Axis".
	 */
	public String getSecondaryName() {
		return name2;
	}

	/**
	 * Gets the ticks for the second domain representation.
	 * The locations of the ticks for the secondary representation
	 * are determined by the function <code>primaryToSecondary,</code>
	 * which is used to transform the primary axis representation to the
	 * secondary.
	 *
	 * @return all the ticks for this and child axes.
	 * @see DualXAxis#primaryToSecondary(double)
	 */
	@Override
	public ArrayList<Tick> getTicks() {
		// Tick values are rewritten in place on the tick objects the superclass returns. No copies
		// are made.
		ArrayList<Tick> ticks = super.getTicks();

		//transform tick values of type 1 to secondary units
		for (int i = 0; i < ticks.size(); i++) {
			Tick tick = ticks.get(i);
			// Only type 1 ticks are converted to secondary units. Ticks of any other type keep
			// their primary values.
			if (tick.getType() == 1) {
				double value = primaryToSecondary(tick.getValue());
				tick.setValue(value);
			}
		}
		return ticks;
	}

	/**
	 * Draws the text information for the axes of the graph.
	 *
	 * @param graphics <code>Graphics</code> context in which to draw.
	 * @see iras.graph.axes.Axis
	 */
	@Override
	protected void drawAxisLabel(Graphics graphics) {
		//position 1 is the bottom label, position 0 the top label
		drawAxisLabel(graphics, getName(), 1);
		// The primary label is always drawn. The secondary label is drawn only when
		// drawSecondaryLabels is set.
		if (graph.getParameters().drawSecondaryLabels) {
			drawAxisLabel(graphics, getSecondaryName(), 0);
		}
	}

	/**
	 * The purpose of this function is to transform values for this secondary axis.
	 * In this implementation, no transformation is done, so simply the identity.
	 * In order to add functionality, the user must override this function and
	 * provide the wanted functionality.
	 * <p>
	 * This function is called by <code>getTicks</code> in order to transform
	 * primary axis values to secondary values for the proper initialzation of the Ticks.
	 *
	 * @param value The value to be transformed
	 * @return The new transformed value
	 * @see DualXAxis#getTicks()
	 */
	public double primaryToSecondary(double value) {
		// Identity by default, so without an override a type 1 tick value such as 2.5 stays 2.5.
		// An override changes every type 1 tick returned by getTicks.
		return value;
	}
}
