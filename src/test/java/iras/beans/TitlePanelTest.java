/*
 * Paints a TitlePanel into a 110 × 20 image and checks the gradient. It must be white at the
 * top-left and near (200, 212, 247), within 3 per channel, at (99, 19).
 */
package iras.beans;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TitlePanelTest
{
	@Test
	public void paintsGradientFromWhiteToFadeColour()
	{
		TitlePanel panel = new TitlePanel(new FlowLayout());
		panel.setSize(110, 20);
		BufferedImage image = new BufferedImage(110, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// paintComponent is called directly with the image's graphics, so no window is needed.
		panel.paintComponent(g);
		g.dispose();
		assertEquals(Color.white.getRGB(), image.getRGB(0, 0));
		Color right = new Color(image.getRGB(99, 19));
		assertEquals(200, right.getRed(), 3);
		assertEquals(212, right.getGreen(), 3);
		assertEquals(247, right.getBlue(), 3);
	}
}
