package iras.graph;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.vecmath.Point2d;

/**
 * A graph showing an image under its data: the image covers the values 0 to its width in x and
 * 0 to its height in y, its first row at the top.
 */
public class ImageGraph extends Graph
{

  private Image image = null;

  public void setImage(Image image)
  {
    this.image = image;
    repaint();
  }

  /**
   * The image, or null when none is loaded.
   */
  public Image getImage()
  {
    return image;
  }

  /**
   * The image's rectangle in the graph's pixels, both edges inclusive; empty without an image.
   */
  public Rectangle getImagePosition()
  {
    if (image == null)
    {
      return new Rectangle();
    }
    Point2d topLeft = valueToPixel(new Point2d(0, image.getHeight(null)));
    Point2d bottomRight = valueToPixel(new Point2d(image.getWidth(null), 0));
    int x = (int) Math.round(topLeft.x);
    int y = (int) Math.round(topLeft.y);
    return new Rectangle(x, y, (int) Math.round(bottomRight.x) - x, (int) Math.round(bottomRight.y) - y);
  }

  @Override
  protected void paintData(Graphics g)
  {
    if (image != null)
    {
      Rectangle r = getImagePosition();
      g.drawImage(image, r.x, r.y, r.width, r.height, null);
    }
    super.paintData(g);
  }
}
