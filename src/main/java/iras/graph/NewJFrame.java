/*
 * A demo window that draws one Graph. main builds the frame on the Swing event thread. The
 * constructor puts the graph in a BorderLayout panel and plots a two-point function. It then adds
 * the axes and their names, and one mouse handler. The range is reset last.
 */
package iras.graph;

import iras.graph.axes.XAxis;
import iras.graph.axes.YAxis;
import iras.graph.data.GraphPoint;
import iras.graph.data.PointFunctionData;
import iras.graph.mouse.GraphMouse;
import iras.graph.parameters.GraphParameters;
import iras.mathparser.functions.PointFunction;

import java.awt.Color;
import java.awt.Dimension;

public class NewJFrame extends javax.swing.JFrame
{

  /**
   * Creates new form NewJFrame
   */
  public NewJFrame()
  {
    initComponents();
    Graph g = new Graph();

    g.setBackground(Color.RED);

    GraphParameters param = g.getParameters();
    // The graph's preferred size is set to zero; its size comes from the panel it fills.
    param.preferredSize = new Dimension(0, 0);
    g.setParameters(param);

    // Added with no constraint, a BorderLayout places the graph in its center, so it stretches
    // with the panel.
    this.mainpanel.add(g);

    this.pack();

    PointFunctionData data = new PointFunctionData();

    PointFunction pF = new PointFunction();
    // The loop runs for x = 1 and x = 2, giving the points (1,1) and (2,2), a line of slope 1.
    for (double x = 1; x <= 2; x++)
    {
      double y = x;
      pF.addPoint(new GraphPoint(x, y));
    }

    data.setFunction(pF);
    g.getParameters().title = "";
    g.getParameters().showGrid = false;
    this.setSize(800, 800);
    this.setPreferredSize(new Dimension(800, 800));
    g.setXAxis(new XAxis(g));
    g.setYAxis(new YAxis(g));
    g.addData(data);
    g.getXAxis().setName("Angle of incidence (rad)");
    g.getYAxis().setName("E_0R / E_0I");

    // One GraphMouse is registered for click, motion and wheel events, so a single object sees all
    // mouse input on the graph.
    GraphMouse mouse = new GraphMouse();
    g.addMouseListener(mouse);
    g.addMouseMotionListener(mouse);
    g.addMouseWheelListener(mouse);
    // Called after the axes and data have been added.
    g.resetRange();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents()
  {

    mainpanel = new javax.swing.JPanel();

    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    setMinimumSize(new java.awt.Dimension(500, 500));

    mainpanel.setMinimumSize(new java.awt.Dimension(100, 100));
    mainpanel.setLayout(new java.awt.BorderLayout());
    getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

    pack();
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[])
  {
    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable()
    {
      // invokeLater runs this on the event dispatch thread, where Swing components must be
      // created.
      public void run()
      {
        new NewJFrame().setVisible(true);
      }
    });
  }
  private javax.swing.JPanel mainpanel;
}
