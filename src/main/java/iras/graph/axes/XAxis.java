package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.graph.axes.ticks.VerticalTick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * The <code>XAxis</code> extends <code>Axis</code> in order to provide all
 * the functionalities of <code>Axis</code> which is the root component for the axes of
 * the graphing widget. In addition to the functionalities of the Root Axis, the
 * root axis is also able to draw text information of the graph domain
 * as well to set up and transform perspective environments of the graph.
 */
public class XAxis extends Axis {
	public XAxis(Graph graph) {
		super(graph);
		setName("X Axis");
	}

	/**
	 * Transforms the domain value to that of a pixel value, in order to be rendered
	 * in the user's graphing environment.
	 * <p>
	 * This routine uses the scale passed into the <code>Graph</code> as the method
	 * to transform the value into a pixel. For linear scales the transform
	 * is linear, while for logarithmic scales the transform
	 * is logarithmic.
	 *
	 * @param value The actual graph value in Cartesian Coordinates
	 * @return A double representation of x in terms of pixels
	 * @see Graph
	 */
	@Override
	public double scale(double value) {
		//finds the associated pixel (return point(x,y), so take y value)
		return graph.getParameters().xScale.getY(value);
	}

	/**
	 * Determines whether the domain of the graph is plotted on a log scale or not.
	 * False if domain of the graph isn't a logarithmic scale, and
	 * true otherwise.
	 *
	 * @return True if domain of the graph is a logarithmic scale, false otherwise.
	 */
	@Override
	public boolean isLogScale() {
		return graph.getParameters().xLog;
	}

	/**
	 * Gets the pixel range of the graph domain and returns it in terms of
	 * an <code>Extents</code> of this domain.
	 *
	 * @return an <code>Extents</code> of the pixel range of the domain
	 */
	@Override
	public Extents getPixelExtents() {
		Extents range = new Extents();
		JPanel panel = graph.getGraphPanel();

		int minP = panel.getX();
		// For example, a panel at x 50 with width 400 gives extents 50 to 450.
		int maxP = minP + panel.getWidth();

		range.set(minP, maxP);
		return range;
	}

	/**
	 * Gets the graph range of the graph domain and returns it in terms of
	 * an <code>Extents</code> of this domain.
	 *
	 * @return an <code>Extents</code> of the graph domain
	 */
	@Override
	public Extents getValueExtents() {
		GraphParameters param = graph.getParameters();
		Extents range = new Extents();
		double min = param.getMinPoint().x;
		double max = param.getMaxPoint().x;

		range.set(min, max);
		return range;
	}

	/**
	 * Gets all the Ticks associated with the Dependent Axes and sets them accordingly.
	 * <p>
	 * This function gets the tick marks for the axis whose domain is the same
	 * as this axis
	 *
	 * @return all the ticks for this and child axes.
	 */
	@Override
	public ArrayList<Tick> getChildTicks() {
		ArrayList<Tick> ticks = new ArrayList<Tick>();

		JPanel panel = graph.getGraphPanel();
		int height = panel.getHeight();
		// A null value array yields an empty list rather than null.
		double[] values = getTickValues();

		//Getting axis ticks
		if (values == null)
			return ticks;

		Point pStart = panel.getLocation();
		for (int i = 0; i < values.length; i++) {
			// Any exception skips this value silently. Both ticks are added only after every step
			// succeeds, so a tick never appears without its pair.
			try {
				double x = values[i];
				//one tick at the top edge and one at the bottom edge
				Tick tick1 = new VerticalTick(graph, 0, 1);
				Tick tick2 = new VerticalTick(graph, 1, 0);
				tick1.setValue(x);
				tick2.setValue(x);

				Point2d p = new Point2d();
				p.x = valueToPixel(x, false);
				p.y = pStart.y;

				tick1.setCoordinates(new Point((int) p.x, (int) p.y));
				// The bottom tick sits at y + height, one pixel below the bottom border that
				// drawBorder draws at y + height - 1.
				tick2.setCoordinates(new Point((int) p.x, (int) p.y + height));

				ticks.add(tick1);
				ticks.add(tick2);
			} catch (Exception e) {
			}
		}

		return ticks;
	}

	/**
	 * Draws the top and bottom borders of the graph.
	 *
	 * @param g <code>Graphics</code> context in which to draw.
	 */
	@Override
	protected void drawBorder(Graphics g) {
		JPanel panel = graph.getGraphPanel();
		// The width and height are reduced by one so the lines land on the last pixel row inside
		// the panel; a width of 400 draws up to x + 399.
		int width = panel.getWidth() - 1;
		int height = panel.getHeight() - 1;
		Point pStart = panel.getLocation();

		g.drawLine(pStart.x, pStart.y,
				pStart.x + width, pStart.y);

		g.drawLine(pStart.x, pStart.y + height,
				pStart.x + width, pStart.y + height);
	}

	/**
	 * Draws the text information for the axes of the graph.
	 *
	 * @param graphics <code>Graphics</code> context in which to draw.
	 * @see iras.graph.axes.Axis
	 */
	@Override
	protected void drawAxisLabel(Graphics graphics) {
		drawAxisLabel(graphics, getName(),
				graph.getParameters().xLabelLocation);
	}

	/**
	 * With internalAxes the label sits inside the panel; otherwise it sits outside, above or
	 * below.
	 */
	protected void drawAxisLabel(Graphics g, String label, int pos) {
		JPanel panel = graph.getGraphPanel();
		GraphParameters param = graph.getParameters();

		int width = panel.getWidth();
		int height = panel.getHeight();
		Rectangle2D bounds = g.getFontMetrics().getStringBounds(label, g);

		Point pStart = panel.getLocation();
		// Centers the label horizontally on the panel.
		int x = (int) (pStart.x + (width) / 2.0 - bounds.getWidth() / 2);
		int y;

		//pos 0 places the label at the top, anything else at the bottom
		if (param.internalAxes) {
			if (pos == 0)
				y = (int) (pStart.y + param.tickLength + 2 * param.tickBuffer + bounds.getHeight() * 2);
			else
				y = (int) (pStart.y + height - param.tickLength - param.tickBuffer - bounds.getHeight() - param.tickBuffer);
		} else {
			// The clip stays narrowed on g after this call; it is not restored here.
			Rectangle cBounds = graph.getBounds();
			g.clipRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);

			if (pos == 0) {
				// y is the text baseline, so the label is lifted above the ticks, two buffers and
				// its own height.
				y = (int) (pStart.y - param.tickLength - 2 * param.tickBuffer - bounds.getHeight());
			} else {
				// The baseline is pushed below the panel by both buffers and twice the text
				// height.
				y = (int) (pStart.y + height + param.tickBuffer +
						2 * bounds.getHeight() + param.tickBuffer);
			}
		}
		g.drawString(label, x, y);
	}
}
