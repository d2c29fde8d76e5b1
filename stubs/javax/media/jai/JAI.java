/*
 * Stand-in for javax.media.jai.JAI of Java Advanced Imaging (JAI), which no package registry
 * serves. create computes, at once, the operations this project calls, with their parameters in
 * JAI's ParameterBlock order: extrema, mean, clamp, rescale, subtract, crop, translate, scale
 * (nearest neighbour), convolve and rotate (bilinear). Operation names are
 * case-insensitive. Results keep the source's data type (double for this project); samples outside
 * a source come from the KEY_BORDER_EXTENDER hint where one is given.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

public final class JAI {

	public static final RenderingHints.Key KEY_BORDER_EXTENDER = new BorderExtenderKey();

	private static final class BorderExtenderKey extends RenderingHints.Key {
		BorderExtenderKey() {
			super(1);
		}

		public boolean isCompatibleValue(Object value) {
			return value instanceof BorderExtender;
		}
	}

	private JAI() {
	}

	public static RenderedOp create(String opName, ParameterBlock args) {
		return create(opName, args, null);
	}

	public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
		BorderExtender extender = (hints == null) ? null
		    : (BorderExtender) hints.get(KEY_BORDER_EXTENDER);
		RenderedImage source = args.getRenderedSource(0);
		Raster src = source.getData();
		Hashtable<String, Object> properties = new Hashtable<String, Object>();
		WritableRaster dst;

		switch (opName.toLowerCase(Locale.ROOT)) {
		case "extrema":
			noRoi(args);
			dst = copy(src);
			extrema(src, intParam(args, 1, 1), intParam(args, 2, 1), properties);
			break;
		case "mean":
			noRoi(args);
			dst = copy(src);
			properties.put("mean", mean(src, intParam(args, 1, 1), intParam(args, 2, 1)));
			break;
		case "clamp":
			dst = clamp(src, (double[]) args.getObjectParameter(0),
			    (double[]) args.getObjectParameter(1));
			break;
		case "rescale":
			dst = rescale(src, (double[]) args.getObjectParameter(0),
			    (double[]) args.getObjectParameter(1));
			break;
		case "subtract":
			dst = subtract(src, args.getRenderedSource(1).getData());
			break;
		case "crop":
			dst = crop(src, args.getFloatParameter(0), args.getFloatParameter(1),
			    args.getFloatParameter(2), args.getFloatParameter(3));
			break;
		case "translate":
			dst = translate(src, args.getFloatParameter(0), args.getFloatParameter(1));
			break;
		case "scale":
			dst = scale(src, args.getFloatParameter(0), args.getFloatParameter(1),
			    args.getFloatParameter(2), args.getFloatParameter(3), extender);
			break;
		case "convolve":
			dst = convolve(src, (KernelJAI) args.getObjectParameter(0), extender);
			break;
		case "rotate":
			dst = rotate(src, args.getFloatParameter(0), args.getFloatParameter(1),
			    args.getFloatParameter(2), (InterpolationBilinear) args.getObjectParameter(3));
			break;
		default:
			throw new IllegalArgumentException("Operation not in the JAI stand-in: " + opName);
		}

		RenderedOp op = new RenderedOp(dst, source.getColorModel());
		op.properties.putAll(properties);
		for (int i = 0; i < args.getNumSources(); i++)
			op.sources.add(args.getRenderedSource(i));
		return op;
	}

	/** A region of interest (parameter 0 of extrema and mean) is not available here. */
	private static void noRoi(ParameterBlock args) {
		if (args.getNumParameters() > 0 && args.getObjectParameter(0) != null)
			throw new IllegalArgumentException("A region of interest is not available here");
	}

	private static int intParam(ParameterBlock args, int index, int defaultValue) {
		if (args.getNumParameters() <= index || args.getObjectParameter(index) == null)
			return defaultValue;
		return ((Number) args.getObjectParameter(index)).intValue();
	}

	private static WritableRaster copy(Raster src) {
		WritableRaster dst = src.createCompatibleWritableRaster(src.getMinX(), src.getMinY(),
		    src.getWidth(), src.getHeight());
		dst.setRect(src);
		return dst;
	}

	private static WritableRaster blank(Raster like, Rectangle bounds) {
		return like.createCompatibleWritableRaster(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/** JAI uses entry 0 for every band when fewer entries than bands are given. */
	private static double entry(double[] values, int band, int bands) {
		return (values.length < bands) ? values[0] : values[band];
	}

	/** The sample at (x, y), taken through the extender outside the raster (0 without one). */
	private static double sample(Raster src, int x, int y, int band, BorderExtender extender) {
		if (x < src.getMinX() || y < src.getMinY() || x >= src.getMinX() + src.getWidth()
		    || y >= src.getMinY() + src.getHeight()) {
			if (extender == null)
				return 0.0;
			x = extender.index(x, src.getMinX(), src.getWidth());
			y = extender.index(y, src.getMinY(), src.getHeight());
			if (x == BorderExtender.OUTSIDE || y == BorderExtender.OUTSIDE)
				return 0.0;
		}
		return src.getSampleDouble(x, y, band);
	}

	private static void extrema(Raster src, int xPeriod, int yPeriod,
	    Hashtable<String, Object> properties) {
		int bands = src.getNumBands();
		double[] min = new double[bands];
		double[] max = new double[bands];
		Arrays.fill(min, Double.POSITIVE_INFINITY);
		Arrays.fill(max, Double.NEGATIVE_INFINITY);
		for (int y = src.getMinY(); y < src.getMinY() + src.getHeight(); y += yPeriod)
			for (int x = src.getMinX(); x < src.getMinX() + src.getWidth(); x += xPeriod)
				for (int b = 0; b < bands; b++) {
					double v = src.getSampleDouble(x, y, b);
					min[b] = Math.min(min[b], v);
					max[b] = Math.max(max[b], v);
				}
		properties.put("minimum", min);
		properties.put("maximum", max);
	}

	private static double[] mean(Raster src, int xPeriod, int yPeriod) {
		int bands = src.getNumBands();
		double[] sum = new double[bands];
		int count = 0;
		for (int y = src.getMinY(); y < src.getMinY() + src.getHeight(); y += yPeriod)
			for (int x = src.getMinX(); x < src.getMinX() + src.getWidth(); x += xPeriod) {
				count++;
				for (int b = 0; b < bands; b++)
					sum[b] += src.getSampleDouble(x, y, b);
			}
		for (int b = 0; b < bands; b++)
			sum[b] /= count;
		return sum;
	}

	/** A band's sample value mapped to its new value. */
	private interface SampleMap {
		double apply(double v, int band, int bands);
	}

	/** A copy of the source with each sample mapped. */
	private static WritableRaster map(Raster src, SampleMap f) {
		WritableRaster dst = copy(src);
		int bands = src.getNumBands();
		for (int y = dst.getMinY(); y < dst.getMinY() + dst.getHeight(); y++)
			for (int x = dst.getMinX(); x < dst.getMinX() + dst.getWidth(); x++)
				for (int b = 0; b < bands; b++)
					dst.setSample(x, y, b, f.apply(dst.getSampleDouble(x, y, b), b, bands));
		return dst;
	}

	private static WritableRaster clamp(Raster src, double[] low, double[] high) {
		return map(src, (v, b, bands) -> Math.min(Math.max(v, entry(low, b, bands)), entry(high, b, bands)));
	}

	private static WritableRaster rescale(Raster src, double[] constants, double[] offsets) {
		return map(src, (v, b, bands) -> v * entry(constants, b, bands) + entry(offsets, b, bands));
	}

	/** source0 - source1 over the intersection of their bounds. */
	private static WritableRaster subtract(Raster src0, Raster src1) {
		Rectangle bounds = src0.getBounds().intersection(src1.getBounds());
		if (bounds.isEmpty())
			throw new IllegalArgumentException("subtract: the sources do not overlap");
		int bands = Math.min(src0.getNumBands(), src1.getNumBands());
		WritableRaster dst = blank(src0, bounds);
		for (int y = bounds.y; y < bounds.y + bounds.height; y++)
			for (int x = bounds.x; x < bounds.x + bounds.width; x++)
				for (int b = 0; b < bands; b++)
					dst.setSample(x, y, b, src0.getSampleDouble(x, y, b) - src1.getSampleDouble(x, y, b));
		return dst;
	}

	/** The given rectangle of the source, which it must lie within, in source coordinates. */
	private static WritableRaster crop(Raster src, float x, float y, float width, float height) {
		Rectangle bounds = new Rectangle2D.Float(x, y, width, height).getBounds();
		if (bounds.isEmpty() || !src.getBounds().contains(bounds))
			throw new IllegalArgumentException("crop: the rectangle is not inside the source");
		WritableRaster dst = blank(src, bounds);
		dst.setRect(src);
		return dst;
	}

	/**
	 * Moves the image by the given amounts; a fractional amount takes the nearest source pixel,
	 * which comes to a shift by ceil(t - 0.5).
	 */
	private static WritableRaster translate(Raster src, float xTrans, float yTrans) {
		int dx = (int) Math.ceil(xTrans - 0.5);
		int dy = (int) Math.ceil(yTrans - 0.5);
		WritableRaster dst = src.createCompatibleWritableRaster(src.getMinX() + dx,
		    src.getMinY() + dy, src.getWidth(), src.getHeight());
		dst.setRect(dx, dy, src);
		return dst;
	}

	/**
	 * Destination pixel x takes the source pixel under its centre mapped back,
	 * floor((x + 0.5 - xTrans) / xScale). The bounds hold the pixels whose centres fall inside the
	 * scaled source.
	 */
	private static WritableRaster scale(Raster src, float xScale, float yScale, float xTrans,
	    float yTrans, BorderExtender extender) {
		int minX = (int) Math.ceil(src.getMinX() * xScale - 0.5 + xTrans);
		int minY = (int) Math.ceil(src.getMinY() * yScale - 0.5 + yTrans);
		int maxX = (int) Math.ceil((src.getMinX() + src.getWidth()) * xScale - 0.5 + xTrans);
		int maxY = (int) Math.ceil((src.getMinY() + src.getHeight()) * yScale - 0.5 + yTrans);
		if (maxX <= minX || maxY <= minY)
			throw new IllegalArgumentException("Scale: the result has no pixels");
		WritableRaster dst = blank(src, new Rectangle(minX, minY, maxX - minX, maxY - minY));
		int bands = src.getNumBands();
		for (int y = minY; y < maxY; y++) {
			int sy = (int) Math.floor((y + 0.5 - yTrans) / yScale);
			for (int x = minX; x < maxX; x++) {
				int sx = (int) Math.floor((x + 0.5 - xTrans) / xScale);
				for (int b = 0; b < bands; b++)
					dst.setSample(x, y, b, sample(src, sx, sy, b, extender));
			}
		}
		return dst;
	}

	/**
	 * dst(x, y) = sum of k(i, j) * src(x + i - xOrigin, y + j - yOrigin). With an extender the
	 * result has the source's bounds; without one it shrinks to where the kernel fits.
	 */
	private static WritableRaster convolve(Raster src, KernelJAI k, BorderExtender extender) {
		Rectangle bounds = src.getBounds();
		if (extender == null) {
			bounds = new Rectangle(bounds.x + k.xOrigin, bounds.y + k.yOrigin,
			    bounds.width - k.width + 1, bounds.height - k.height + 1);
			if (bounds.isEmpty())
				throw new IllegalArgumentException("convolve: the kernel is larger than the image");
		}
		WritableRaster dst = blank(src, bounds);
		int bands = src.getNumBands();
		for (int y = bounds.y; y < bounds.y + bounds.height; y++)
			for (int x = bounds.x; x < bounds.x + bounds.width; x++)
				for (int b = 0; b < bands; b++) {
					double sum = 0.0;
					for (int j = 0; j < k.height; j++)
						for (int i = 0; i < k.width; i++)
							sum += k.data[j * k.width + i]
							    * sample(src, x + i - k.xOrigin, y + j - k.yOrigin, b, extender);
					dst.setSample(x, y, b, sum);
				}
		return dst;
	}

	/**
	 * Rotates by angle radians about (xOrigin, yOrigin), as AffineTransform.getRotateInstance
	 * does (with y downwards, a positive angle turns clockwise on screen). The bounds hold the
	 * pixels whose centres fall inside the rotated source; a pixel whose centre maps back outside
	 * the source pixel centres is 0; the others are interpolated bilinearly.
	 */
	private static WritableRaster rotate(Raster src, float xOrigin, float yOrigin, float angle,
	    InterpolationBilinear bilinear) {
		AffineTransform forward = AffineTransform.getRotateInstance(angle, xOrigin, yOrigin);
		AffineTransform inverse;
		try {
			inverse = forward.createInverse();
		} catch (NoninvertibleTransformException e) {
			throw new IllegalArgumentException(e);
		}
		Rectangle2D box = forward.createTransformedShape(src.getBounds()).getBounds2D();
		int minX = (int) Math.ceil(box.getMinX() - 0.5);
		int minY = (int) Math.ceil(box.getMinY() - 0.5);
		int maxX = (int) Math.ceil(box.getMaxX() - 0.5);
		int maxY = (int) Math.ceil(box.getMaxY() - 0.5);
		WritableRaster dst = blank(src, new Rectangle(minX, minY, maxX - minX, maxY - minY));

		int sMinX = src.getMinX(), sMinY = src.getMinY();
		int sMaxX = sMinX + src.getWidth() - 1, sMaxY = sMinY + src.getHeight() - 1;
		// Rounding in the angle must not push a pixel centre that lands on the source edge
		// outside.
		double tolerance = 1e-4;
		int bands = src.getNumBands();
		Point2D.Double p = new Point2D.Double();
		for (int y = minY; y < maxY; y++)
			for (int x = minX; x < maxX; x++) {
				p.setLocation(x + 0.5, y + 0.5);
				inverse.transform(p, p);
				double fx = p.x - 0.5, fy = p.y - 0.5;
				if (fx < sMinX - tolerance || fy < sMinY - tolerance || fx > sMaxX + tolerance
				    || fy > sMaxY + tolerance)
					continue;
				fx = Math.max(sMinX, Math.min(sMaxX, fx));
				fy = Math.max(sMinY, Math.min(sMaxY, fy));
				int x0 = (int) Math.floor(fx), y0 = (int) Math.floor(fy);
				int x1 = Math.min(x0 + 1, sMaxX), y1 = Math.min(y0 + 1, sMaxY);
				for (int b = 0; b < bands; b++)
					dst.setSample(x, y, b, bilinear.interpolate(src.getSampleDouble(x0, y0, b),
					    src.getSampleDouble(x1, y0, b), src.getSampleDouble(x0, y1, b),
					    src.getSampleDouble(x1, y1, b), fx - x0, fy - y0));
			}
		return dst;
	}
}
