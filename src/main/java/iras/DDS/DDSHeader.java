package iras.DDS;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The header of an uncompressed 32-bit volume texture in DirectDraw Surface (DDS) format: the magic
 * "DDS " and the 124-byte little-endian DDS_HEADER with width, height and depth (the number of
 * slices). Each slice that follows holds width * height pixels of 4 bytes, B, G, R, A.
 */
public class DDSHeader implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final int DDSD_CAPS = 0x1, DDSD_HEIGHT = 0x2, DDSD_WIDTH = 0x4, DDSD_PITCH = 0x8,
	    DDSD_PIXELFORMAT = 0x1000, DDSD_DEPTH = 0x800000;
	private static final int DDPF_ALPHAPIXELS = 0x1, DDPF_RGB = 0x40;
	private static final int DDSCAPS_COMPLEX = 0x8, DDSCAPS_TEXTURE = 0x1000;
	private static final int DDSCAPS2_VOLUME = 0x200000;

	private int width = 0;
	private int height = 0;
	private int depth = 0;
	//--------------------------------------------------------------------------------
	public DDSHeader()
	{
	}
	//--------------------------------------------------------------------------------
	public void setWidth(int width)
	{
		this.width = width;
	}
	//--------------------------------------------------------------------------------
	public void setHeight(int height)
	{
		this.height = height;
	}
	//--------------------------------------------------------------------------------
	public void setDepth(int depth)
	{
		this.depth = depth;
	}
	//--------------------------------------------------------------------------------
	/**
	 * Writes the magic and the header, 128 bytes in all.
	 */
	public void write(OutputStream out) throws IOException
	{
		ByteBuffer buffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(new byte[] { 'D', 'D', 'S', ' ' });
		buffer.putInt(124);
		buffer.putInt(DDSD_CAPS | DDSD_HEIGHT | DDSD_WIDTH | DDSD_PITCH | DDSD_PIXELFORMAT | DDSD_DEPTH);
		buffer.putInt(height);
		buffer.putInt(width);
		buffer.putInt(width * 4); // pitch: bytes in one row
		buffer.putInt(depth);
		buffer.putInt(0); // no mipmaps
		buffer.position(buffer.position() + 11 * 4); // reserved
		// pixel format
		buffer.putInt(32);
		buffer.putInt(DDPF_RGB | DDPF_ALPHAPIXELS);
		buffer.putInt(0); // no FourCC
		buffer.putInt(32); // bits a pixel
		buffer.putInt(0x00FF0000); // red mask
		buffer.putInt(0x0000FF00); // green mask
		buffer.putInt(0x000000FF); // blue mask
		buffer.putInt(0xFF000000); // alpha mask
		// caps
		buffer.putInt(DDSCAPS_TEXTURE | DDSCAPS_COMPLEX);
		buffer.putInt(DDSCAPS2_VOLUME);
		// caps3, caps4 and a reserved word stay 0
		out.write(buffer.array());
	}
}
