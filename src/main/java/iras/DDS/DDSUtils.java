package iras.DDS;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Turns images into DDS slices.
 */
public class DDSUtils
{
	//--------------------------------------------------------------------------------
	private DDSUtils()
	{
	}
	//--------------------------------------------------------------------------------
	/**
	 * One uncompressed 32-bit slice: rows from the top, 4 bytes a pixel in the order B, G, R, A
	 * (opaque for images without alpha).
	 */
	public static byte[] toByteArray(BufferedImage image) throws IOException
	{
		if (image == null)
			throw new IOException("No image for a DDS slice");
		int w = image.getWidth();
		int h = image.getHeight();
		byte[] bytes = new byte[w * h * 4];
		int i = 0;
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int argb = image.getRGB(x, y);
				bytes[i++] = (byte) argb;
				bytes[i++] = (byte) (argb >> 8);
				bytes[i++] = (byte) (argb >> 16);
				bytes[i++] = (byte) (argb >> 24);
			}
		}
		return bytes;
	}
}
