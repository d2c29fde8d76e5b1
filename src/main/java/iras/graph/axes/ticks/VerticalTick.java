package iras.graph.axes.ticks;

import iras.graph.Graph;
import iras.graph.parameters.GraphParameters;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A vertical tick of the x axis, on the top (position 0) or bottom (position 1) edge.
 */
public class VerticalTick extends Tick {
	public VerticalTick(Graph graph, int position, int type) {
		super(graph, position, type);
	}

	@Override
	public void draw(Graphics g) {
		int length = graph.getParameters().tickLength;
		int x = coordinates.x, y = coordinates.y;
		if (position == 0)
			g.drawLine(x, y, x, y + length);
		else
			g.drawLine(x, y, x, y - length);
	}

	/**
	 * The text is centred on the tick, above or below the edge.
	 */
	@Override
	public void drawLabel(Graphics g, String text) {
		GraphParameters param = graph.getParameters();
		FontMetrics fm = g.getFontMetrics();
		int x = coordinates.x - fm.stringWidth(text) / 2;
		int y;
		if (position == 0) {
			if (param.internalAxes)
				y = coordinates.y + param.tickLength + param.tickBuffer + fm.getAscent();
			else
				y = coordinates.y - param.tickLength - param.tickBuffer;
		} else {
			if (param.internalAxes)
				y = coordinates.y - param.tickLength - param.tickBuffer - fm.getDescent();
			else
				y = coordinates.y + param.tickBuffer + fm.getAscent();
		}
		g.drawString(text, x, y);
	}
}
