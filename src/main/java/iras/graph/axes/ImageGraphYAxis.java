/*
 * Draws Y axis ticks and labels for an ImageGraph, only where they fall inside the image's pixel
 * rectangle. getTickPoints steps through the parameter Y range, converts each value to a pixel
 * point and keeps those inside the image. drawTicks and drawLabels each recompute these points and
 * draw short marks or formatted values at the panel's left edge; nothing is drawn unless the graph
 * is an ImageGraph with an image.
 */
package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.ImageGraph;
import iras.graph.parameters.GraphParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

public class ImageGraphYAxis extends YAxis {
	public ImageGraphYAxis(Graph graph) {
		super(graph);
		setName("Y Axis");
	}

	protected ArrayList<Point2d> getTickPoints(Graphics g) {
		ArrayList<Point2d> pList = new ArrayList<Point2d>();
		ImageGraph iGraph = this.getImageGraph();
		if (iGraph == null)
			return pList;

		GraphParameters param = graph.getParameters();
		double vMin = param.getMinPoint().y;
		double vMax = param.getMaxPoint().y;

		Rectangle iRect = iGraph.getImagePosition();

		// The step is the Y range split into numTickmarks parts, e.g. 0 to 10 with 5 tickmarks
		// gives a step of 2 and values 0, 2, 4, 6, 8, 10.
		double dV = (vMax - vMin) / param.numTickmarks;
		double x0 = vMin, x1 = vMax;

		//a zero step would never advance the loop
		if (dV == 0)
			dV = 1;

		for (double i = x0; i <= x1; i += dV) {
			Point2d cPoint = graph.valueToPixel(new Point2d(0, i));
			if (cPoint.y < iRect.y || cPoint.y > (iRect.y + iRect.height))
				continue;
			else
				pList.add(cPoint);
		}
		return pList;
	}

	@Override
	protected void drawTicks(Graphics g) {
		ArrayList<Point2d> pList = getTickPoints(g);
		GraphParameters param = graph.getParameters();
		JPanel panel = graph.getGraphPanel();
		Point sPoint = panel.getLocation();

		for (int i = 0; i < pList.size(); i++) {
			int y = (int) Math.round(pList.get(i).y);
			g.drawLine(sPoint.x, y,
					sPoint.x + param.tickLength, y);
		}
	}

	protected void drawLabels(Graphics g) {
		ArrayList<Point2d> pList = getTickPoints(g);
		GraphParameters param = graph.getParameters();
		JPanel panel = graph.getGraphPanel();
		Point sPoint = panel.getLocation();

		// A step of zero or less would stall the loop, so it is forced to 1, and this is written
		// back into the shared graph parameters.
		if (param.dLabel <= 0)
			param.dLabel = 1;

		for (int i = 0; i < pList.size(); i += param.dLabel) {
			Point2d cPoint = pList.get(i);
			Point2d vPoint = graph.pixelToValue(cPoint);

			String text = param.sFormat.format(vPoint.y);
			int x = param.tickLength + 5 + sPoint.x;
			int y = (int) (cPoint.y + g.getFontMetrics().getHeight() / 2 - 2);
			g.drawString(text, x, y);
		}
	}

	protected ImageGraph getImageGraph() {
		if (graph == null || !(graph instanceof ImageGraph))
			return null;
		else {
			ImageGraph iGraph = (ImageGraph) graph;
			if (iGraph.getImage() == null)
				return null;
			else
				return iGraph;
		}
	}
}
