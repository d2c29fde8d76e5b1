/*
 * Stand-in for javax.media.jai.RasterFactory of Java Advanced Imaging (JAI), which no package
 * registry serves. Only the two factory methods this project calls; they hand on to java.awt.image.
 */
package javax.media.jai;

import java.awt.Point;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

public class RasterFactory {

	/** Bands interleaved in band order: pixel stride numBands, scanline stride width*numBands. */
	public static SampleModel createPixelInterleavedSampleModel(int dataType, int width, int height,
	    int numBands) {
		int[] bandOffsets = new int[numBands];
		for (int i = 0; i < numBands; i++)
			bandOffsets[i] = i;
		return new PixelInterleavedSampleModel(dataType, width, height, numBands, width * numBands,
		    bandOffsets);
	}

	public static WritableRaster createWritableRaster(SampleModel sampleModel, DataBuffer dataBuffer,
	    Point location) {
		return Raster.createWritableRaster(sampleModel, dataBuffer, location);
	}
}
