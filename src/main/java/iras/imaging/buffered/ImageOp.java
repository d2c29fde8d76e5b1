package iras.imaging.buffered;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Loads and saves pictures through ImageIO.
 */
public class ImageOp
{
	private ImageOp()
	{
	}

	/**
	 * Throws when the file cannot be read or is in no format ImageIO reads; never returns null.
	 */
	public static BufferedImage loadImage(String filename) throws IOException
	{
		BufferedImage image = ImageIO.read(new File(filename));
		if (image == null)
			throw new IOException("Not a readable image: " + filename);
		return image;
	}

	/**
	 * The format comes from the file extension (png, jpg, bmp, gif...); throws when ImageIO has no
	 * writer for it or for this kind of image.
	 */
	public static void saveImage(String filename, BufferedImage image) throws IOException
	{
		int dot = filename.lastIndexOf('.');
		String format = (dot < 0) ? "" : filename.substring(dot + 1).toLowerCase();
		if (!ImageIO.write(image, format, new File(filename)))
			throw new IOException("No image writer for \"" + format + "\": " + filename);
	}
}
