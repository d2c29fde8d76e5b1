/*
 * Stand-in for javax.media.jai.PlanarImage of Java Advanced Imaging (JAI), which no package
 * registry serves. It has only the members this project calls. Unlike JAI, an image here keeps
 * all its pixels in one tile that covers its bounds.
 */
package javax.media.jai;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

	/** The one tile, in image coordinates; null once disposed. */
	WritableRaster tile;
	ColorModel colorModel;
	Vector<RenderedImage> sources = new Vector<RenderedImage>();
	/** Property names are case-insensitive, so they are stored in lower case. */
	Hashtable<String, Object> properties = new Hashtable<String, Object>();
	private int minX, minY, width, height;
	private SampleModel sampleModel;

	PlanarImage() {
	}

	void setTile(WritableRaster raster, ColorModel cm) {
		tile = raster;
		colorModel = cm;
		sampleModel = raster.getSampleModel();
		minX = raster.getMinX();
		minY = raster.getMinY();
		width = raster.getWidth();
		height = raster.getHeight();
	}

	/**
	 * A colour model for 1 to 4 bands of the sample model's data type (grey, grey+alpha, RGB,
	 * RGB+alpha), or null for other band counts.
	 */
	public static ColorModel createColorModel(SampleModel sm) {
		int bands = sm.getNumBands();
		if (bands < 1 || bands > 4)
			return null;
		boolean alpha = (bands == 2 || bands == 4);
		ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
		return new ComponentColorModel(cs, alpha, false,
		    alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, sm.getDataType());
	}

	public int getMinX() {
		return minX;
	}

	public int getMinY() {
		return minY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public SampleModel getSampleModel() {
		return sampleModel;
	}

	public ColorModel getColorModel() {
		return colorModel;
	}

	public Vector<RenderedImage> getSources() {
		return sources.isEmpty() ? null : sources;
	}

	public Object getProperty(String name) {
		Object value = properties.get(name.toLowerCase());
		return (value == null) ? Image.UndefinedProperty : value;
	}

	public String[] getPropertyNames() {
		return properties.isEmpty() ? null : properties.keySet().toArray(new String[0]);
	}

	public int getNumXTiles() {
		return 1;
	}

	public int getNumYTiles() {
		return 1;
	}

	public int getMinTileX() {
		return 0;
	}

	public int getMinTileY() {
		return 0;
	}

	public int getTileWidth() {
		return width;
	}

	public int getTileHeight() {
		return height;
	}

	public int getTileGridXOffset() {
		return minX;
	}

	public int getTileGridYOffset() {
		return minY;
	}

	public Raster getTile(int tileX, int tileY) {
		return (tileX == 0 && tileY == 0) ? tile : null;
	}

	/** A writable copy of the whole image, at the image's own location. */
	public Raster getData() {
		return getData(new Rectangle(minX, minY, width, height));
	}

	/**
	 * A writable copy of the part of region that lies inside the image, or null when they do not
	 * overlap.
	 */
	public Raster getData(Rectangle region) {
		Rectangle r = region.intersection(new Rectangle(minX, minY, width, height));
		if (r.isEmpty())
			return null;
		WritableRaster copy = tile.createCompatibleWritableRaster(r.x, r.y, r.width, r.height);
		copy.setRect(tile);
		return copy;
	}

	public WritableRaster copyData(WritableRaster raster) {
		if (raster == null)
			raster = tile.createCompatibleWritableRaster(minX, minY, width, height);
		raster.setRect(tile);
		return raster;
	}

	/** Drops the pixel data; the image cannot be read afterwards. */
	public void dispose() {
		tile = null;
	}
}
