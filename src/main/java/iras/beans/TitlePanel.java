/*
 * Paints a Swing panel's background as a diagonal gradient from white to a pale blue before its
 * children are drawn.
 */
package iras.beans;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Panel with a gradient color background
 *
 */
public class TitlePanel extends JPanel {
	private Color fadeto = new Color(200, 212, 247);

	public TitlePanel(LayoutManager layout)
	{
		super(layout);
	}
	protected void paintComponent(Graphics g)
	{
		// The cyclic flag repeats the gradient past its end point, so a 200×100 panel fades to
		// pale blue by (190, 100) and then starts again.
		GradientPaint gradient = new GradientPaint(0, 0, Color.white, getSize().width - 10, getSize().height, fadeto, true);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(gradient);
		g2d.fill(new Rectangle(getSize().width, getSize().height));
	}
}
