package iras.graph.mouse;

import iras.graph.Graph;
import iras.graph.parameters.GraphParameters;
import iras.mouse.Mouse;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.vecmath.Point2d;

/**
 * Moves the range of the <code>Graph</code> the events come from: dragging with the left button
 * pans it, the wheel zooms it about the pointer (rolling toward the user zooms out) and a click
 * fits it to the data again.
 */
public class GraphMouse extends Mouse {
	private static final long serialVersionUID = 1L;

	/**
	 * One wheel notch scales the shown range by this factor.
	 */
	public static final double ZOOM = 1.1;

	@Override
	public void leftMouseDragged(MouseEvent evt) {
		Point offset = getOffset(evt);
		moveRange(evt, -offset.x, -offset.y, 1);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		if (evt.getPreciseWheelRotation() == 0)
			return;
		moveRange(evt, evt.getX(), evt.getY(), Math.pow(ZOOM, evt.getPreciseWheelRotation()));
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		if (evt.getSource() instanceof Graph)
			((Graph) evt.getSource()).resetRange();
	}

	/**
	 * Sets the range to the values at the pixels c + (p - c) * factor, p being the pixels of
	 * the range's corners; with factor 1 the range moves by c pixels.
	 */
	private void moveRange(MouseEvent evt, double cx, double cy, double factor) {
		if (!(evt.getSource() instanceof Graph))
			return;
		Graph graph = (Graph) evt.getSource();
		GraphParameters param = graph.getParameters();
		Point2d pMin = graph.valueToPixel(param.getMinPoint());
		Point2d pMax = graph.valueToPixel(param.getMaxPoint());

		if (factor == 1) {
			pMin.add(new Point2d(cx, cy));
			pMax.add(new Point2d(cx, cy));
		} else {
			pMin.set(cx + (pMin.x - cx) * factor, cy + (pMin.y - cy) * factor);
			pMax.set(cx + (pMax.x - cx) * factor, cy + (pMax.y - cy) * factor);
		}
		graph.setRange(graph.pixelToValue(pMin), graph.pixelToValue(pMax));
	}
}
