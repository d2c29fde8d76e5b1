/*
 * Stand-in for javax.media.jai.TiledImage of Java Advanced Imaging (JAI), which no package
 * registry serves. It has only the members this project calls. Its pixels sit in one tile that
 * covers the whole image, whatever the size of the sample model, so the tile grid offsets given to
 * the constructor play no part.
 */
package javax.media.jai;

import java.awt.Point;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

public class TiledImage extends PlanarImage {

	private int writers = 0;

	public TiledImage(int minX, int minY, int width, int height, int tileGridXOffset,
	    int tileGridYOffset, SampleModel sampleModel, ColorModel colorModel) {
		SampleModel sm = sampleModel.createCompatibleSampleModel(width, height);
		setTile(Raster.createWritableRaster(sm, new Point(minX, minY)), colorModel);
	}

	public int XToTileX(int x) {
		return Math.floorDiv(x - getMinX(), getWidth());
	}

	public int YToTileY(int y) {
		return Math.floorDiv(y - getMinY(), getHeight());
	}

	/** The tile itself (not a copy) in image coordinates, or null for a tile index outside. */
	public WritableRaster getWritableTile(int tileX, int tileY) {
		if (tileX != 0 || tileY != 0)
			return null;
		writers++;
		return tile;
	}

	public void releaseWritableTile(int tileX, int tileY) {
		if (tileX != 0 || tileY != 0 || writers == 0)
			return;
		writers--;
	}

	/** The tiles checked out for writing, or null when there are none. */
	public Point[] getWritableTileIndices() {
		return (writers > 0) ? new Point[] { new Point(0, 0) } : null;
	}

	/** Copies the part of raster that overlaps this image; a null raster changes nothing. */
	public void setData(Raster raster) {
		if (raster != null)
			tile.setRect(raster);
	}

	/** Drops the pixel data unless the tile is checked out for writing. */
	public void clearTiles() {
		if (writers == 0)
			tile = null;
	}
}
