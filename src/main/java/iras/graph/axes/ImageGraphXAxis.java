/*
 * An X axis for an ImageGraph; getImageGraph returns the graph only when it is an ImageGraph that
 * holds an image, else null.
 */
package iras.graph.axes;

import iras.graph.ImageGraph;

public class ImageGraphXAxis extends XAxis {
	public ImageGraphXAxis(ImageGraph graph) {
		super(graph);
		setName("X Axis");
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
