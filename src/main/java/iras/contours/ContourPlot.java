package iras.contours;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the contour lines of an image's grey levels. The levels lie evenly spaced strictly between
 * min and max (levels 3 between 0 and 100 gives 25, 50 and 75), and each line's colour lies at
 * the same place between minColor and maxColor. With auto, min and max are the image's lowest and
 * highest grey levels.
 */
public class ContourPlot
{
	private double min = 0.0, max = 255.0;
	private int levels = 5;
	private boolean auto = false;
	private PrecisionImage image = null;
	private Color minColor = Color.BLUE, maxColor = Color.RED;

	public ContourPlot()
	{
	}

	/**
	 * Draws the lines (marching squares between pixel centres, pixel (x, y) at point (x, y)) onto
	 * bImage and leaves its other pixels as they are.
	 */
	public void draw(BufferedImage bImage)
	{
		if (image == null || bImage == null)
			return;

		int w = image.getWidth();
		int h = image.getHeight();
		double[][] grey = new double[w][h];
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		Pixel p = new Pixel();
		for (int x = 0; x < w; x++)
		{
			for (int y = 0; y < h; y++)
			{
				image.get(x, y, p);
				grey[x][y] = p.grey();
				lo = Math.min(lo, grey[x][y]);
				hi = Math.max(hi, grey[x][y]);
			}
		}
		if (auto && w > 0 && h > 0)
		{
			min = lo;
			max = hi;
		}

		Graphics2D g = bImage.createGraphics();
		for (int k = 0; k < levels; k++)
		{
			double f = (k + 1.0) / (levels + 1.0);
			double level = min + f * (max - min);
			g.setColor(mix(f));
			for (int x = 0; x + 1 < w; x++)
				for (int y = 0; y + 1 < h; y++)
					drawCell(g, grey, x, y, level);
		}
		g.dispose();
	}

	private Color mix(double f)
	{
		return new Color((int) Math.round(minColor.getRed() + f * (maxColor.getRed() - minColor.getRed())),
		    (int) Math.round(minColor.getGreen() + f * (maxColor.getGreen() - minColor.getGreen())),
		    (int) Math.round(minColor.getBlue() + f * (maxColor.getBlue() - minColor.getBlue())));
	}

	/**
	 * The cell between pixels (x, y) and (x + 1, y + 1). Its edges, top, right, bottom, left, are
	 * crossed where one end is at or above the level and the other below.
	 */
	private void drawCell(Graphics2D g, double[][] grey, int x, int y, double level)
	{
		double a = grey[x][y], b = grey[x + 1][y], c = grey[x + 1][y + 1], d = grey[x][y + 1];
		double[][] cross = new double[4][];
		cross[0] = crossing(a, b, level, x, y, 1, 0);
		cross[1] = crossing(b, c, level, x + 1, y, 0, 1);
		cross[2] = crossing(d, c, level, x, y + 1, 1, 0);
		cross[3] = crossing(a, d, level, x, y, 0, 1);

		int n = 0;
		double[][] ends = new double[4][];
		for (int i = 0; i < 4; i++)
			if (cross[i] != null)
				ends[n++] = cross[i];

		if (n == 2)
			line(g, ends[0], ends[1]);
		else if (n == 4)
		{
			// A saddle: the centre decides which corners the level joins.
			boolean centreAbove = (a + b + c + d) / 4.0 >= level;
			if (centreAbove == (a >= level))
			{
				line(g, cross[0], cross[1]);
				line(g, cross[2], cross[3]);
			}
			else
			{
				line(g, cross[3], cross[0]);
				line(g, cross[1], cross[2]);
			}
		}
	}

	/** Where the level crosses the edge from (x, y), value v1, one step along (dx, dy), value v2. */
	private static double[] crossing(double v1, double v2, double level, int x, int y, int dx, int dy)
	{
		if ((v1 >= level) == (v2 >= level))
			return null;
		double t = (level - v1) / (v2 - v1);
		return new double[] { x + t * dx, y + t * dy };
	}

	private static void line(Graphics2D g, double[] p1, double[] p2)
	{
		g.drawLine((int) Math.round(p1[0]), (int) Math.round(p1[1]), (int) Math.round(p2[0]),
		    (int) Math.round(p2[1]));
	}

	public void setImage(PrecisionImage image) { this.image = image; }
	public void setMin(double min) { this.min = min; }
	public void setMax(double max) { this.max = max; }
	public double getMin() { return min; }
	public double getMax() { return max; }
	public void setLevels(int levels) { this.levels = levels; }
	public void setAuto(boolean auto) { this.auto = auto; }
	public void setMinColor(Color minColor) { this.minColor = minColor; }
	public void setMaxColor(Color maxColor) { this.maxColor = maxColor; }
}
