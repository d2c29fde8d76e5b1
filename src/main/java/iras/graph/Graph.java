package iras.graph;

import iras.graph.axes.Axis;
import iras.graph.axes.XAxis;
import iras.graph.axes.YAxis;
import iras.graph.data.PointFunctionData;
import iras.graph.parameters.GraphParameters;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * A graph widget: the plot area (the graph panel) inside margins for the axes' tick labels and
 * names, an x and a y axis, and data sets drawn as lines through their points. The shown range
 * is the parameters' min and max points.
 */
public class Graph extends JPanel
{

  /**
   * The colour of the data lines.
   */
  public static final Color DATA_COLOR = Color.BLUE;

  private static final Color GRID_COLOR = Color.LIGHT_GRAY;

  private GraphParameters parameters = new GraphParameters();
  private JPanel graphPanel = new JPanel();
  private XAxis xAxis;
  private YAxis yAxis;
  private ArrayList<PointFunctionData> data = new ArrayList<PointFunctionData>();

  public Graph()
  {
    setLayout(null);
    // The plot area is painted by the graph; the panel only holds its bounds.
    graphPanel.setOpaque(false);
    add(graphPanel);
    xAxis = new XAxis(this);
    yAxis = new YAxis(this);
    setPreferredSize(parameters.preferredSize);
  }

  /**
   * The live parameters: changes show at the next repaint.
   */
  public GraphParameters getParameters()
  {
    return parameters;
  }

  /**
   * Uses param itself, not a copy, and takes its preferred size.
   */
  public void setParameters(GraphParameters param)
  {
    parameters = param;
    setPreferredSize(param.preferredSize);
    revalidate();
    repaint();
  }

  public XAxis getXAxis()
  {
    return xAxis;
  }

  public void setXAxis(XAxis axis)
  {
    xAxis = axis;
    revalidate();
    repaint();
  }

  public YAxis getYAxis()
  {
    return yAxis;
  }

  public void setYAxis(YAxis axis)
  {
    yAxis = axis;
    revalidate();
    repaint();
  }

  public void addData(PointFunctionData d)
  {
    data.add(d);
    repaint();
  }

  /**
   * The plot area; its bounds are in the graph's pixels.
   */
  public JPanel getGraphPanel()
  {
    return graphPanel;
  }

  /**
   * Shows the values from min to max.
   */
  public void setRange(Point2d min, Point2d max)
  {
    parameters.getMinPoint().set(min);
    parameters.getMaxPoint().set(max);
    // The tick labels, and so the margins, change with the range.
    revalidate();
    repaint();
  }

  /**
   * Fits the range to the points of all data sets. A zero span is widened by 1 on each side;
   * without points the range stays.
   */
  public void resetRange()
  {
    Point2d min = new Point2d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    Point2d max = new Point2d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    for (int i = 0; i < data.size(); i++)
    {
      ArrayList<Point2d> points = data.get(i).getPoints();
      for (int j = 0; j < points.size(); j++)
      {
        Point2d p = points.get(j);
        min.set(Math.min(min.x, p.x), Math.min(min.y, p.y));
        max.set(Math.max(max.x, p.x), Math.max(max.y, p.y));
      }
    }
    if (min.x > max.x)
    {
      return;
    }
    if (min.x == max.x)
    {
      min.x -= 1;
      max.x += 1;
    }
    if (min.y == max.y)
    {
      min.y -= 1;
      max.y += 1;
    }
    setRange(min, max);
  }

  /**
   * The same as resetRange.
   */
  public void autoRange()
  {
    resetRange();
  }

  /**
   * The pixel, in the graph, of a value.
   */
  public Point2d valueToPixel(Point2d value)
  {
    return new Point2d(xAxis.valueToPixel(value.x, false), yAxis.valueToPixel(value.y, false));
  }

  /**
   * The value of a pixel in the graph.
   */
  public Point2d pixelToValue(Point2d pixel)
  {
    return new Point2d(xAxis.pixelToValue(pixel.x), yAxis.pixelToValue(pixel.y));
  }

  /**
   * Places the graph panel: above it room for the title, the x ticks' labels and the x axis
   * name; below it for the labels and the name; left of it for the y ticks' labels and the y
   * axis name, and right of it as well when the secondary labels are drawn.
   */
  @Override
  public void doLayout()
  {
    FontMetrics fm = getFontMetrics(getFont());
    int h = fm.getHeight();
    int buffer = parameters.tickBuffer;

    int top = parameters.tickLength + 3 * buffer + 2 * h;
    if (parameters.title != null && !parameters.title.isEmpty())
    {
      top += h + buffer;
    }
    int bottom = 3 * buffer + 2 * h;
    int halfLabel = (xAxis == null ? 0 : xAxis.getLabelWidth(fm) / 2) + buffer;
    int side = 3 * buffer + h + (yAxis == null ? 0 : yAxis.getLabelWidth(fm));
    int left = Math.max(side, halfLabel);
    int right = parameters.drawSecondaryLabels ? left : halfLabel;

    graphPanel.setBounds(left, top, Math.max(0, getWidth() - left - right),
        Math.max(0, getHeight() - top - bottom));
  }

  /**
   * Paints the background, the title, the grid, the axes and the data.
   */
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Rectangle r = graphPanel.getBounds();
    FontMetrics fm = g.getFontMetrics();

    g.setColor(getForeground());
    if (parameters.title != null && !parameters.title.isEmpty())
    {
      g.drawString(parameters.title, (getWidth() - fm.stringWidth(parameters.title)) / 2,
          parameters.tickBuffer + fm.getAscent());
    }

    if (parameters.showGrid && xAxis != null && yAxis != null)
    {
      g.setColor(GRID_COLOR);
      double[] values = xAxis.getTickValues();
      for (int i = 0; values != null && i < values.length; i++)
      {
        int x = (int) xAxis.valueToPixel(values[i], false);
        g.drawLine(x, r.y, x, r.y + r.height - 1);
      }
      values = yAxis.getTickValues();
      for (int i = 0; values != null && i < values.length; i++)
      {
        int y = (int) yAxis.valueToPixel(values[i], false);
        g.drawLine(r.x, y, r.x + r.width - 1, y);
      }
    }

    Axis[] axes = { xAxis, yAxis };
    for (int i = 0; i < axes.length; i++)
    {
      if (axes[i] == null)
      {
        continue;
      }
      // Each axis gets its own copy, as an axis may narrow the clip.
      Graphics gAxis = g.create();
      gAxis.setColor(getForeground());
      axes[i].draw(gAxis);
      gAxis.dispose();
    }

    if (xAxis != null && yAxis != null)
    {
      // Drawn over the borders and ticks, so points on the edges show. The points at the maximum
      // values lie one pixel past the panel's last row and column.
      Graphics gData = g.create();
      gData.clipRect(r.x, r.y, r.width + 1, r.height + 1);
      paintData(gData);
      gData.dispose();
    }
  }

  /**
   * Draws each data set as a line through its points, clipped to the plot area.
   */
  protected void paintData(Graphics g)
  {
    g.setColor(DATA_COLOR);
    for (int i = 0; i < data.size(); i++)
    {
      ArrayList<Point2d> points = data.get(i).getPoints();
      int[] x = new int[points.size()];
      int[] y = new int[points.size()];
      for (int j = 0; j < points.size(); j++)
      {
        Point2d p = valueToPixel(points.get(j));
        x[j] = (int) Math.round(p.x);
        y[j] = (int) Math.round(p.y);
      }
      g.drawPolyline(x, y, points.size());
    }
  }
}
