/*
 * Holds an RGB image as three double-precision bands in a single-tile JAI TiledImage, so pixel
 * values are not limited to 0–255 and can be summed, scaled and filled freely. The size field
 * mirrors the tiled image's dimensions, and the pixel accessors check bounds against it;
 * create(Dimension) rebuilds both, and it disposes the old image first. Pixel reads and writes go
 * through set, add and get, which check out the tile, change or read one pixel and release the
 * tile, under the object's lock. Images come in from BufferedImages, FITS data, JAI images or a
 * raw file of doubles, and go out through save, which picks raw, FITS or an 8-bit BufferedImage by
 * file name.
 */
package iras.image.precisionimage;

import iras.error.ErrorHandler;
import iras.image.fitsimage.FitsImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.imaging.buffered.ImageFileChooser;
import iras.imaging.buffered.ImageOp;
import iras.io.IrasDataFileReader;
import iras.io.IrasDataFileWriter;
import iras.jfits.JFits;
import iras.misc.IrasColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.jai.DataBufferDouble;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RasterFactory;
import javax.media.jai.RenderedOp;
import javax.media.jai.TiledImage;
import javax.vecmath.Color3f;

public class PrecisionImage implements Serializable {

	private static final long serialVersionUID = 1064614523157830741L;

	/**
	 * Transient, so it is not serialized; readResolve builds a new one of the stored size after
	 * deserialization.
	 */
	protected transient TiledImage image = null;

	/**
	 * Starts at 0 by 0, so an object built with the no-argument constructor has no pixels; dispose
	 * sets it to null.
	 */
	private Dimension size = new Dimension();

	public PrecisionImage() {

	}

	public PrecisionImage(PrecisionImage image) {
		this(image.getSize());
		copy(image);
	}

	public PrecisionImage(Dimension size) {
		create(size);
	}

	public PrecisionImage(BufferedImage bImage) {
		setImage(bImage);
	}

	public PrecisionImage(JFits fits) {
		create(fits);
	}

	/**
	 * Creates an image of the source's width and height, then takes the source's data over that
	 * region.
	 */
	public PrecisionImage(PlanarImage image) {
		create(new Dimension(image.getWidth(), image.getHeight()));
		copy(image);
	}

	/**
	 * Loads the raw format written by write; a failure is only printed to standard error, and the
	 * object can be left with no image and a 0 by 0 size.
	 */
	public PrecisionImage(String filename) {
		try {
			read(filename);
		} catch (Exception e) {
			System.err.println(e);
		}

	}

	/**
	 * Releases any tiles still checked out for writing before clearing and disposing the tiled
	 * image; size becomes null, so create must run before the object is used again.
	 */
	public void dispose() {
		if (image != null) {
			Point[] points = image.getWritableTileIndices();
			if (points != null) {
				for (int i = 0; i < points.length; i++) {
					image.releaseWritableTile(points[i].x, points[i].y);
				}
			}

			image.clearTiles();
			image.dispose();
		}
		image = null;
		size = null;
	}

	/**
	 * Each FITS value goes into all three bands, so the result is grey. Rows are flipped: for a
	 * height of 4, image row 0 takes FITS row 3 and row 3 takes FITS row 0.
	 */
	protected void create(JFits fits) {
		create(fits.getSize());
		Point point = new Point();
		int w = size.width;
		int h = size.height;

		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				point.setLocation(x, (h - y - 1));
				float value = fits.getValue(point);
				set(x, y, value, value, value);
			}
		}
	}

	/**
	 * Falls back to a blank 256 by 256 image when the file cannot be loaded, so a bad file still
	 * leaves pixels to work with.
	 */
	public void create(String filename) {
		try {
			BufferedImage bImage = ImageOp.loadImage(filename);
			setImage(bImage);
		} catch (Exception e) {
			create(new Dimension(256, 256));
		}
	}

	/**
	 * Adds the other image pixel by pixel; an image of a different size is ignored and nothing
	 * changes.
	 */
	public void add(PrecisionImage image) {
		if (!image.getSize().equals(getSize()))
			return;

		Pixel p = new Pixel();
		Pixel nP = new Pixel();

		for (int x = 0; x < image.getSize().width; x++) {
			for (int y = 0; y < image.getSize().height; y++) {
				if ((get(x, y, p)) && (image.get(x, y, nP))) {
					p.add(nP);
					set(x, y, p);
				}
			}
		}

	}

	/**
	 * Disposes the old image before checking the size, so a width or height of zero or less leaves
	 * no image and a null size. The buffer holds width*height*3 doubles with red, green and blue
	 * side by side per pixel; for 4 by 2 that is 24 values.
	 */
	protected void create(Dimension size) {
		dispose();

		int width = size.width;
		int height = size.height;

		if ((width <= 0) || (height <= 0))
			return;

		double[] data = new double[width * height * 3];
		DataBufferDouble dbuffer = new DataBufferDouble(data, width * height * 3);

		try {

			SampleModel sampleModel = RasterFactory.createPixelInterleavedSampleModel(
			    DataBuffer.TYPE_DOUBLE, width, height, 3);
			ColorModel colorModel = PlanarImage.createColorModel(sampleModel);

			WritableRaster raster = RasterFactory.createWritableRaster(sampleModel,
			    dbuffer, new Point(0, 0));

			image = new TiledImage(0, 0, width, height, 0, 0, sampleModel, colorModel);
			image.setData(raster);

			// A fresh Dimension is stored, since the argument can be the caller's object or this
			// object's own size field.
			this.size = new Dimension();
			this.size.setSize(size);

		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * A null source, or one with no image, zeroes this image's pixels but keeps its size.
	 * Otherwise this image is rebuilt when the sizes differ and then takes the source's pixels one
	 * by one.
	 */
	public void copy(PrecisionImage image) {
		if ((image == null) || (image.image == null)) {
			clear();
			return;
		}

		Dimension tSize = getSize();
		Dimension iSize = image.getSize();
		if (!iSize.equals(tSize)) {
			create(iSize);
		}

		Pixel p = new Pixel();
		for (int x = 0; x < size.width; x++) {
			for (int y = 0; y < size.height; y++) {
				image.get(x, y, p);

				set(x, y, p);
			}
		}
	}

	/**
	 * Returns a separate image of the same size holding the same pixel values.
	 */
	public PrecisionImage copy() {
		PrecisionImage nImage = new PrecisionImage(getSize());
		nImage.copy(this);
		return nImage;
	}

	/**
	 * Sets every band of each pixel to 0; size and the tiled image stay.
	 */
	public void clear() {
		for (int x = 0; x < size.width; x++) {
			for (int y = 0; y < size.height; y++) {
				set(x, y, 0, 0, 0);
			}
		}
	}

	/**
	 * Raw layout: width and height as ints, then width*height*3 doubles in row order with red,
	 * green and blue per pixel, the layout read expects.
	 */
	public void write(String filename) {
		Raster r = image.getData();
		if (r == null)
			return;

		int w = getWidth();
		int h = getHeight();

		if ((w <= 0) || (h <= 0)) {
			return;
		}

		// Passing null makes the raster allocate the array.
		double[] dArray = r.getPixels(0, 0, w, h, (double[]) null);
		IrasDataFileWriter writer = new IrasDataFileWriter();
		writer.open(filename);
		try {
			writer.writeInt(w);
			writer.writeInt(h);
			writer.writeDouble(dArray);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		} finally {
			// Closed also when a write fails.
			try {
				writer.close();
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
	}

	public void read(String filename) throws Exception {
		IrasDataFileReader reader = new IrasDataFileReader();
		reader.open(filename);
		try {
			int w = reader.readInt();
			int h = reader.readInt();
			// All pixel values are read before create disposes the current image, so a short or
			// broken file fails while the old image is still in place.
			double[] array = reader.readDouble((w * h) * 3);
			create(new Dimension(w, h));
			// getData returns a copy of the pixels, so the filled raster must be written back with
			// setData.
			WritableRaster r = (WritableRaster) image.getData();
			if (r == null) {
				return;
			}
			r.setPixels(0, 0, w, h, array);
			image.setData(r);

		} finally {
			reader.close();
		}
	}

	public void save(String filename) {
		save(filename, null);
	}

	public void save(String filename, ImageModifierList modifiers) {
		try {
			// A name ending in raw, with or without a dot, is written in the raw format and FITS
			// names go to FitsImage; modifiers are not applied on either path.
			if (filename.endsWith("raw")) {
				write(filename);
				return;
			}

			if (FitsImage.isFits(filename)) {
				FitsImage fits = new FitsImage(this);
				fits.write(filename);
				return;
			}

			PrecisionImage mImage = null;
			// Modifiers change a copy, so this image keeps its values.
			if (modifiers != null) {
				mImage = copy();
				modifiers.apply(mImage);
			} else {
				mImage = this;
			}

			BufferedImage bImage = null;
			// PNG output keeps an alpha band; other formats get plain RGB.
			if (filename.endsWith(".png"))
				bImage = mImage.getBufferedImage();
			else
				bImage = mImage.getBufferedImageRGB();

			ImageOp.saveImage(filename, bImage);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	/**
	 * Asks for a target through the file chooser; a cancelled or empty choice saves nothing.
	 */
	public void save(ImageModifierList modifiers) {
		ImageFileChooser fc = new ImageFileChooser();
		String filename = fc.getSaveFilename();
		if ((filename == null) || (filename.isEmpty()))
			return;

		save(filename, modifiers);
	}

	/**
	 * Bands are clamped to 0–255 and alpha set to opaque before packing; a pixel whose read fails
	 * stays zero in the new image. Returns null for an empty image.
	 */
	public BufferedImage getBufferedImage() {
		if ((size.width > 0) && (size.height > 0)) {
			BufferedImage bImage = new BufferedImage(size.width, size.height,
			    BufferedImage.TYPE_INT_ARGB);
			Pixel p = new Pixel();
			for (int i = 0; i < size.width; i++) {
				for (int j = 0; j < size.height; j++) {
					if (get(i, j, p)) {
						p.clamp(0.0, 255.0);
						p.setA(255.0);
						bImage.setRGB(i, j, p.getRGB());
					}

				}
			}
			return bImage;
		}
		return null;
	}

	public BufferedImage getBufferedImageRGB() {
		if ((size.width > 0) && (size.height > 0)) {
			BufferedImage bImage = new BufferedImage(size.width, size.height,
			    BufferedImage.TYPE_INT_RGB);
			Pixel p = new Pixel();
			for (int i = 0; i < size.width; i++) {
				for (int j = 0; j < size.height; j++) {
					if (get(i, j, p)) {
						p.clamp(0.0, 255.0);
						p.setA(255.0);
						bImage.setRGB(i, j, p.getRGB());
					}

				}
			}
			return bImage;
		}
		return null;
	}

	/**
	 * Takes the source's data over this image's own bounds, so this image must already exist at
	 * the wanted size.
	 */
	public void copy(PlanarImage planarImage) {
		if (planarImage == null)
			return;

		Rectangle rect = new Rectangle();
		rect.width = image.getWidth();
		rect.height = image.getHeight();
		rect.x = image.getMinX();
		rect.y = image.getMinY();
		Raster r = planarImage.getData(rect);
		image.setData(r);
	}

	/**
	 * Rebuilds the image at the BufferedImage's size and stores each pixel's red, green and blue
	 * as 0–255 doubles; alpha is dropped.
	 */
	public void setImage(BufferedImage bImage) {

		if (bImage == null)
			return;

		create(new Dimension(bImage.getWidth(), bImage.getHeight()));
		Dimension size = getSize();

		for (int i = 0; i < size.width; i++) {
			for (int j = 0; j < size.height; j++) {
				int rgb = bImage.getRGB(i, j);
				int r = IrasColor.getRed(rgb);
				int g = IrasColor.getGreen(rgb);
				int b = IrasColor.getBlue(rgb);
				set(i, j, r, g, b);
			}
		}
	}

	/**
	 * Each overlay channel is read as a fraction of 255 and scaled by that band's maximum in this
	 * image; with a red maximum of 1000, red 255 gives 1000 and red 51 gives 200. Black overlay
	 * pixels leave the image as it is, others replace it. A different size is ignored.
	 */
	public void overlay(BufferedImage bImage) {
		if (bImage == null)
			return;

		if ((bImage.getWidth() != getWidth()) || (bImage.getHeight() != getHeight()))
			return;

		Pixel[] extrema = getExtrema();
		Pixel max = extrema[1];

		for (int i = 0; i < getWidth(); i++) {
			for (int j = 0; j < getHeight(); j++) {
				int rgb = bImage.getRGB(i, j);
				double r = (IrasColor.getRed(rgb) / 255.0) * max.r();
				double g = (IrasColor.getGreen(rgb) / 255.0) * max.g();
				double b = (IrasColor.getBlue(rgb) / 255.0) * max.b();

				if ((r > 0) || (g > 0) || (b > 0))
					set(i, j, r, g, b);
			}
		}

	}

	public TiledImage getImage() {
		return image;
	}

	/**
	 * Runs the JAI extrema operation; index 0 holds the per-band minimum and index 1 the maximum.
	 * If the operation fails, both entries stay null.
	 */
	public Pixel[] getExtrema() {
		Pixel[] extrema = new Pixel[2];

		try {
			ParameterBlock pbMaxMin = new ParameterBlock();
			pbMaxMin.addSource(image);
			RenderedOp extremaOp = JAI.create("extrema", pbMaxMin);
			double[] allMins = (double[]) extremaOp.getProperty("minimum");
			double[] allMaxs = (double[]) extremaOp.getProperty("maximum");
			Pixel pMin = new Pixel(allMins[0], allMins[1], allMins[2]);
			Pixel pMax = new Pixel(allMaxs[0], allMaxs[1], allMaxs[2]);
			extrema[0] = pMin;
			extrema[1] = pMax;
		} catch (Exception e) {

		}

		return extrema;
	}

	/**
	 * The JAI mean over all pixels, one value per band.
	 */
	public Pixel getMean() {
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(image); // Specify the source image
		pb.add(null); // no mask ROI
		pb.add(1); // sampling in x
		pb.add(1); // sampling in y
		RenderedImage meanImage = JAI.create("mean", pb, null);
		double[] mean = (double[]) meanImage.getProperty("mean");
		Pixel mPixel = new Pixel(mean[0], mean[1], mean[2]);
		return mPixel;
	}

	protected boolean isValid(int x, int y) {
		if ((x < 0) || (y < 0) || (x >= getSize().width) || (y >= getSize().height))
			return false;

		return true;
	}

	/**
	 * Bounds are inclusive. x2 and y2 are clamped to width and height, one past the last pixel,
	 * and that column and row are then skipped by isValid; filling x from -5 to 300 on a 256-wide
	 * image touches x 0 to 255. overwrite chooses set, otherwise the colour is added to what is
	 * there.
	 */
	public void fill(int x1, int y1, int x2, int y2, double r, double g, double b,
	    boolean overwrite) {
		x1 = Math.max(0, x1);
		x2 = Math.min(x2, getWidth());

		y1 = Math.max(0, y1);
		y2 = Math.min(y2, getHeight());

		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				if (!overwrite)
					add(x, y, r, g, b);
				else
					set(x, y, r, g, b);
			}
		}
	}

	/**
	 * Adds to the three bands of one pixel; out-of-range coordinates are ignored. The tile raster
	 * shares the image's coordinates, so x and y are used as they are.
	 */
	public synchronized void add(int x, int y, double r, double g, double b) {
		if (!isValid(x, y))
			return;

		double[] pix = new double[3];

		int xIndex = image.XToTileX(x);
		int yIndex = image.YToTileY(y);
		WritableRaster tileRaster = image.getWritableTile(xIndex, yIndex);

		if (tileRaster != null) {
			tileRaster.getPixel(x, y, pix);
			pix[0] += r;
			pix[1] += g;
			pix[2] += b;
			tileRaster.setPixel(x, y, pix);
		}
		// Every checkout is released here; tiles left checked out are what dispose has to release.
		image.releaseWritableTile(xIndex, yIndex);

	}

	public void add(int x, int y, Pixel pixel) {
		add(x, y, pixel.r(), pixel.g(), pixel.b());
	}

	/**
	 * Same checkout and release as add, but the three bands are replaced.
	 */
	public synchronized void set(int x, int y, double r, double g, double b) {
		if (!isValid(x, y))
			return;

		double[] pix = new double[3];

		int xIndex = image.XToTileX(x);
		int yIndex = image.YToTileY(y);
		WritableRaster tileRaster = image.getWritableTile(xIndex, yIndex);

		if (tileRaster != null) {
			tileRaster.getPixel(x, y, pix);
			pix[0] = r;
			pix[1] = g;
			pix[2] = b;
			tileRaster.setPixel(x, y, pix);
		}
		image.releaseWritableTile(xIndex, yIndex);

	}

	/**
	 * A null pixel is ignored.
	 */
	public void set(int x, int y, Pixel p) {
		if (p == null)
			return;

		set(x, y, p.r(), p.g(), p.b());
	}

	/**
	 * pix must hold at least three values.
	 */
	public void set(int x, int y, double[] pix) {
		set(x, y, pix[0], pix[1], pix[2]);
	}

	/**
	 * Fills p only when the read succeeds; on false, p keeps its old values.
	 */
	public boolean get(int x, int y, Pixel p) {
		if (!isValid(x, y))
			return false;

		double[] pix = new double[3];
		if (!get(x, y, pix))
			return false;

		p.setR(pix[0]);
		p.setG(pix[1]);
		p.setB(pix[2]);
		return true;
	}

	/**
	 * pix must have exactly three entries. Returns true even when no tile comes back, in which
	 * case pix is left as passed; any exception gives false.
	 */
	public synchronized boolean get(int x, int y, double[] pix) {
		try {
			if ((!isValid(x, y)) || (pix == null) || (pix.length != 3)) {
				return false;
			}

			int xIndex = image.XToTileX(x);
			int yIndex = image.YToTileY(y);
			WritableRaster tileRaster = image.getWritableTile(xIndex, yIndex);

			if (tileRaster != null)
				tileRaster.getPixel(x, y, pix);
			image.releaseWritableTile(xIndex, yIndex);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public Dimension getSize() {
		return size;
	}

	public int getWidth() {
		return size.width;
	}

	public int getHeight() {
		return size.height;
	}

	/**
	 * Sums the bands of every pixel in the column; a column outside the image gives a new,
	 * untouched Pixel.
	 */
	public Pixel getColumn(int column) {
		Pixel pixel = new Pixel();
		if ((column < 0) || (column >= getSize().width)) {
			return pixel;
		}

		Pixel nP = new Pixel();
		for (int i = 0; i < getSize().height; i++) {
			if (get(column, i, nP)) {
				pixel.add(nP);
			}
		}
		return pixel;
	}

	/**
	 * Draws a white line on a black scratch image of this size, then adds c to each pixel the line
	 * covers through addImage. Java 2D clips coordinates outside the image; failures are ignored.
	 */
	public void drawLine(int x1, int y1, int x2, int y2, Color3f c) {
		if (c == null)
			return;

		try {
			BufferedImage bImage = new BufferedImage(size.width, size.height,
			    BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bImage.createGraphics();
			g.setColor(new Color(255, 255, 255));
			g.drawLine(x1, y1, x2, y2);
			addImage(bImage, new Color3d(c));
		} catch (Exception e) {

		}
	}

	public void drawRect(int x, int y, int width, int height, Color3f c) {
		if (c == null)
			return;
		try {
			BufferedImage bImage = new BufferedImage(size.width, size.height,
			    BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bImage.createGraphics();
			g.setColor(new Color(255, 255, 255));
			g.drawRect(x, y, width, height);
			// The colour is scaled by the brightest band maximum so the outline matches the
			// image's value range; with c of (1, 0, 0) and a maximum of 500, the outline adds 500
			// to red. A maximum of zero or less leaves c as it is.
			Color3d scale = new Color3d(c);
			Pixel[] extrema = getExtrema();
			double s = Math.max(Math.max(extrema[1].r(), extrema[1].g()), extrema[1].b());
			if (s > 0)
				scale.scale(s);
			addImage(bImage, scale);
		} catch (Exception e) {

		}

	}

	/**
	 * Only pixels with a non-zero grey level change; each channel is taken as a fraction of 255,
	 * times the matching scale component, and added. A white pixel with scale (0.5, 1, 0) adds 0.5
	 * red and 1 green. A size mismatch does nothing, and exceptions are dropped.
	 */
	public void addImage(BufferedImage bImage, Color3d scale) {
		if ((bImage == null) || (scale == null))
			return;

		if ((bImage.getWidth() != getWidth()) || (bImage.getHeight() != getHeight()))
			return;

		Pixel p = new Pixel();

		try {
			for (int x = 0; x < getWidth(); x++) {
				for (int y = 0; y < getHeight(); y++) {
					int rgb = bImage.getRGB(x, y);

					if (IrasColor.getGrey(rgb) == 0)
						continue;

					double r = (IrasColor.getRed(rgb) / 255.0);
					double g = (IrasColor.getGreen(rgb) / 255.0);
					double b = (IrasColor.getBlue(rgb) / 255.0);

					if (get(x, y, p)) {
						p.add(r * scale.x, g * scale.y, b * scale.z);
						set(x, y, p);
					}

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turns the Color3d components into a Pixel and fills with it.
	 */
	public synchronized void fill(int x1, int y1, int x2, int y2, Color3d c,
	    boolean overwrite) {
		Pixel pixel = new Pixel(c.x, c.y, c.z);
		fill(x1, y1, x2, y2, pixel, overwrite);
	}

	public void fill(int x1, int y1, int x2, int y2, Pixel pixel, boolean overwrite) {

		fill(x1, y1, x2, y2, pixel.r(), pixel.g(), pixel.b(), overwrite);
	}

	/**
	 * Runs after deserialization: the pixels were not stored, so a zeroed image of the saved size
	 * is built, or 256 by 256 if no size came through.
	 */
	protected Object readResolve() throws ObjectStreamException {
		if (size == null)
			size = new Dimension(256, 256);

		create(size);

		return this;
	}
}
