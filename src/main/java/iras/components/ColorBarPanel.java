package iras.components;

import iras.misc.ColorBarParameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A horizontal colour bar: a gradient from the parameters' minimum colour at the left to the
 * maximum colour at the right, with the minimum and maximum values written below.
 */
public class ColorBarPanel extends JPanel {
   private static final long serialVersionUID = 1L;

   private ColorBarParameters param = new ColorBarParameters();

   public ColorBarPanel() {
      setPreferredSize(new Dimension(300, 60));
      setBackground(Color.white);
   }

   public void setParameters(ColorBarParameters param) {
      this.param = param;
      repaint();
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      FontMetrics fm = g.getFontMetrics();
      int barHeight = Math.max(1, getHeight() - fm.getHeight() - 4);
      Graphics2D g2 = (Graphics2D) g;
      g2.setPaint(new GradientPaint(0, 0, param.minColor, getWidth() - 1, 0, param.maxColor));
      g2.fillRect(0, 0, getWidth(), barHeight);
      g2.setColor(Color.black);
      int y = barHeight + 2 + fm.getAscent();
      String max = String.valueOf(param.max);
      g2.drawString(String.valueOf(param.min), 2, y);
      g2.drawString(max, getWidth() - fm.stringWidth(max) - 2, y);
   }
}
