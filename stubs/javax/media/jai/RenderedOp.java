/*
 * Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging (JAI), which no package
 * registry serves. JAI.create computes the result at once and hands it here; the operation sets
 * its properties (such as "minimum", "maximum" and "mean"), read through getProperty.
 */
package javax.media.jai;

import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public class RenderedOp extends PlanarImage {

	RenderedOp(WritableRaster result, ColorModel colorModel) {
		setTile(result, colorModel);
	}
}
