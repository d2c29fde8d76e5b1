package iras.misc;

/**
 * Reads the parts of a packed 0xAARRGGBB colour, as BufferedImage.getRGB gives it.
 */
public class IrasColor
{
	private IrasColor()
	{
	}

	public static int getRed(int rgb) { return (rgb >> 16) & 0xFF; }
	public static int getGreen(int rgb) { return (rgb >> 8) & 0xFF; }
	public static int getBlue(int rgb) { return rgb & 0xFF; }

	/**
	 * The grey level: the mean of red, green and blue (the same as Pixel.grey), rounded up so that
	 * it is 0 only for black.
	 */
	public static int getGrey(int rgb)
	{
		return (getRed(rgb) + getGreen(rgb) + getBlue(rgb) + 2) / 3;
	}
}
