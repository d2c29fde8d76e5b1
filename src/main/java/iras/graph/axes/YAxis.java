package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.HorizontalTick;
import iras.graph.axes.ticks.Tick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The <code>YAxis</code> is the vertical counterpart of <code>XAxis</code>: a linear axis of the
 * graph range, with ticks on the left and right edges and its name at the left (position 0)
 * or right (position 1) side, written upward.
 */
public class YAxis extends Axis {
	public YAxis(Graph graph) {
		super(graph);
		setName("Y Axis");
	}

	@Override
	public double scale(double value) {
		return value;
	}

	@Override
	public boolean isLogScale() {
		return false;
	}

	/**
	 * The minimum value sits at the bottom edge, y + height, and the maximum at the top, y.
	 */
	@Override
	public Extents getPixelExtents() {
		Extents range = new Extents();
		JPanel panel = graph.getGraphPanel();
		range.set(panel.getY() + panel.getHeight(), panel.getY());
		return range;
	}

	@Override
	public Extents getValueExtents() {
		GraphParameters param = graph.getParameters();
		Extents range = new Extents();
		range.set(param.getMinPoint().y, param.getMaxPoint().y);
		return range;
	}

	/**
	 * Gets a primary tick at the left edge and a secondary (type 1) tick at the right edge for
	 * each tick value.
	 *
	 * @return all the ticks for this and child axes.
	 */
	@Override
	public ArrayList<Tick> getChildTicks() {
		ArrayList<Tick> ticks = new ArrayList<Tick>();
		JPanel panel = graph.getGraphPanel();
		double[] values = getTickValues();
		if (values == null)
			return ticks;

		Point pStart = panel.getLocation();
		for (int i = 0; i < values.length; i++) {
			int y = (int) valueToPixel(values[i], false);
			Tick tick1 = new HorizontalTick(graph, 0, 0);
			Tick tick2 = new HorizontalTick(graph, 1, 1);
			tick1.setValue(values[i]);
			tick2.setValue(values[i]);
			tick1.setCoordinates(new Point(pStart.x, y));
			tick2.setCoordinates(new Point(pStart.x + panel.getWidth(), y));
			ticks.add(tick1);
			ticks.add(tick2);
		}
		return ticks;
	}

	/**
	 * Draws the left and right borders of the graph.
	 */
	@Override
	protected void drawBorder(Graphics g) {
		JPanel panel = graph.getGraphPanel();
		int width = panel.getWidth() - 1;
		int height = panel.getHeight() - 1;
		Point pStart = panel.getLocation();

		g.drawLine(pStart.x, pStart.y, pStart.x, pStart.y + height);
		g.drawLine(pStart.x + width, pStart.y, pStart.x + width, pStart.y + height);
	}

	@Override
	protected void drawAxisLabel(Graphics graphics) {
		drawAxisLabel(graphics, getName(), 0);
	}

	/**
	 * Writes the label upward, centred on the panel's height: outside at the graph's edge, or
	 * with internalAxes inside the panel beyond the tick labels.
	 */
	protected void drawAxisLabel(Graphics g, String label, int pos) {
		JPanel panel = graph.getGraphPanel();
		GraphParameters param = graph.getParameters();
		FontMetrics fm = g.getFontMetrics();
		Point pStart = panel.getLocation();

		int x;
		if (param.internalAxes) {
			int inside = param.tickLength + 2 * param.tickBuffer + getLabelWidth(fm);
			if (pos == 0)
				x = pStart.x + inside + fm.getAscent();
			else
				x = pStart.x + panel.getWidth() - inside - fm.getDescent();
		} else {
			if (pos == 0)
				x = param.tickBuffer + fm.getAscent();
			else
				x = graph.getWidth() - param.tickBuffer - fm.getDescent();
		}
		int y = pStart.y + panel.getHeight() / 2 + fm.stringWidth(label) / 2;

		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		g2.rotate(-Math.PI / 2);
		g2.drawString(label, 0, 0);
		g2.dispose();
	}
}
