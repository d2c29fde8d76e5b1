package iras.graph.axes.ticks;

import iras.graph.Graph;
import iras.graph.parameters.GraphParameters;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A horizontal tick of the y axis, on the left (position 0) or right (position 1) edge.
 */
public class HorizontalTick extends Tick {
	public HorizontalTick(Graph graph, int position, int type) {
		super(graph, position, type);
	}

	@Override
	public void draw(Graphics g) {
		int length = graph.getParameters().tickLength;
		int x = coordinates.x, y = coordinates.y;
		if (position == 0)
			g.drawLine(x, y, x + length, y);
		else
			g.drawLine(x, y, x - length, y);
	}

	/**
	 * The text is centred vertically on the tick, left or right of the edge.
	 */
	@Override
	public void drawLabel(Graphics g, String text) {
		GraphParameters param = graph.getParameters();
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(text);
		int y = coordinates.y + (fm.getAscent() - fm.getDescent()) / 2;
		int x;
		if (position == 0) {
			if (param.internalAxes)
				x = coordinates.x + param.tickLength + param.tickBuffer;
			else
				x = coordinates.x - param.tickBuffer - width;
		} else {
			if (param.internalAxes)
				x = coordinates.x - param.tickLength - param.tickBuffer - width;
			else
				x = coordinates.x + param.tickBuffer;
		}
		g.drawString(text, x, y);
	}
}
