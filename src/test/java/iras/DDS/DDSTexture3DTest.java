/*
 * Checks that DDSTexture3D writes a volume file as a 4-byte tag, then a 124-byte header carrying
 * height, width and depth, then 4-byte pixels slice after slice. A second test checks that a
 * texture with no images writes no file and sends exactly one error to ErrorHandler's listeners.
 */
package iras.DDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import iras.error.ErrorHandler;
import iras.error.events.ErrorListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DDSTexture3DTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesHeaderWithDepthThenTheSlices() throws Exception
	{
		BufferedImage first = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		first.setRGB(0, 0, 0x80112233);
		BufferedImage second = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		second.setRGB(2, 1, 0x445566);
		DDSTexture3D texture = new DDSTexture3D();
		texture.setImages(new BufferedImage[] { first, second });
		File file = new File(tmp.getRoot(), "v.dds");
		texture.write(file.getPath());

		byte[] bytes = Files.readAllBytes(file.toPath());
		// The 128 bytes of tag and header, plus 2 slices × 3 × 2 pixels × 4 bytes = 48, give 176
		// bytes.
		assertEquals(4 + 124 + 2 * 3 * 2 * 4, bytes.length);
		assertEquals("DDS ", new String(bytes, 0, 4, "US-ASCII"));
		ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(124, header.getInt(4));
		assertEquals(2, header.getInt(12)); // height
		assertEquals(3, header.getInt(16)); // width
		assertEquals(2, header.getInt(24)); // depth
		// Pixels are B, G, R, A, rows from the top, slice after slice.
		assertEquals(0x33, bytes[128]);
		assertEquals(0x11, bytes[130]);
		// Java bytes are signed, so 0x80 must be cast to byte to compare equal.
		assertEquals((byte) 0x80, bytes[131]);
		// The second slice starts 24 bytes (3 × 2 × 4) after the header; pixel (2, 1) is index 1 ×
		// 3 + 2 = 5, which is byte 172.
		int last = 128 + 24 + (1 * 3 + 2) * 4;
		assertEquals(0x66, bytes[last]);
		// The second image is TYPE_INT_RGB with no alpha channel, and its alpha byte is expected
		// to be 0xFF.
		assertEquals((byte) 0xFF, bytes[last + 3]);
	}

	@Test
	public void withoutImagesWritesNothingAndReportsTheError() throws Exception
	{
		AtomicInteger errors = new AtomicInteger();
		ErrorListener listener = evt -> errors.incrementAndGet();
		ErrorHandler.addListener(listener);
		Thread.sleep(600); // ErrorHandler drops a message that follows another within 500 ms
		File file = new File(tmp.getRoot(), "none.dds");
		new DDSTexture3D().write(file.getPath());
		assertFalse(file.exists());
		// The listener counts each error event, and exactly one is expected from a single failed
		// write.
		assertEquals(1, errors.get());
		ErrorHandler.removeListener(listener);
	}
}
