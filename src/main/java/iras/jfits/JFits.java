package iras.jfits;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.ImageHDU;
import nom.tam.util.ArrayFuncs;

/**
 * A two-dimensional FITS image read through nom.tam.fits: the first image HDU of a file that holds
 * data. Values are the physical ones (BZERO + BSCALE * stored value).
 */
public class JFits
{
	/** values[row][column]; FITS row 0 is the bottom row of the picture. */
	private double[][] values;

	public JFits(String filename) throws IOException, FitsException
	{
		try (Fits fits = new Fits(new File(filename)))
		{
			BasicHDU<?> hdu;
			while ((hdu = fits.readHDU()) != null)
			{
				int[] axes = hdu.getAxes();
				if (!(hdu instanceof ImageHDU) || axes == null || axes.length == 0)
					continue;
				if (axes.length != 2)
					throw new FitsException("Not a two-dimensional image: " + filename);
				values = (double[][]) ArrayFuncs.convertArray(hdu.getKernel(), double.class);
				double scale = hdu.getBScale();
				double zero = hdu.getBZero();
				for (double[] row : values)
					for (int i = 0; i < row.length; i++)
						row[i] = zero + scale * row[i];
				return;
			}
		}
		throw new FitsException("No image data in " + filename);
	}

	/** Width (NAXIS1) and height (NAXIS2). */
	public Dimension getSize()
	{
		return new Dimension(values[0].length, values.length);
	}

	/** The value at column p.x of FITS row p.y. */
	public float getValue(Point p)
	{
		return (float) values[p.y][p.x];
	}
}
