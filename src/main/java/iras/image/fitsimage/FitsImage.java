package iras.image.fitsimage;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.FileOutputStream;
import java.io.IOException;

import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.util.FitsOutputStream;

/**
 * Writes a PrecisionImage as a FITS image of 64-bit floats through nom.tam.fits: each pixel's
 * grey level, with FITS row 0 the bottom row of the picture, as JFits reads it.
 */
public class FitsImage
{
	/** values[row][column] in FITS order. */
	private double[][] values;

	public FitsImage(PrecisionImage image)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		values = new double[h][w];
		Pixel p = new Pixel();
		for (int x = 0; x < w; x++)
		{
			for (int y = 0; y < h; y++)
			{
				if (image.get(x, y, p))
					values[h - y - 1][x] = p.grey();
			}
		}
	}

	/** Decides by the name: .fits, .fit or .fts in any case. */
	public static boolean isFits(String filename)
	{
		String name = filename.toLowerCase();
		return name.endsWith(".fits") || name.endsWith(".fit") || name.endsWith(".fts");
	}

	public void write(String filename) throws IOException, FitsException
	{
		try (Fits fits = new Fits();
		    FitsOutputStream out = new FitsOutputStream(new FileOutputStream(filename)))
		{
			fits.addHDU(Fits.makeHDU(values));
			fits.write(out);
		}
	}
}
