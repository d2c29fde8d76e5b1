/*
 * Plots the three component functions of a vector function side by side. Each chart holds one
 * point list, and setFunction refills that list by sampling the function, so the chart redraws
 * from the same data object.
 */
package iras.components;

import iras.graph.Graph;
import iras.graph.data.PointFunctionData;
import iras.mathparser.functions.HybridFunction;
import iras.mathparser.functions.PointFunction;
import iras.mathparser.functions.VectorFunction;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * Shows the three functions of a VectorFunction, u, v and w, each as a curve on its own chart.
 */
public class VectorFunctionPanel extends JPanel {
   private static final long serialVersionUID = 1L;

   private FunctionPanel uPanel = new FunctionPanel();
   private FunctionPanel vPanel = new FunctionPanel();
   private FunctionPanel wPanel = new FunctionPanel();

   public VectorFunctionPanel() {
      // One row of three equal columns, in u, v, w order from left to right.
      super(new GridLayout(1, 3));
      add(uPanel);
      add(vPanel);
      add(wPanel);
   }

   public FunctionPanel getUPanel() { return uPanel; }
   public FunctionPanel getVPanel() { return vPanel; }
   public FunctionPanel getWPanel() { return wPanel; }

   /**
    * Draws the function's three curves again.
    */
   public void setVectorFunction(VectorFunction function) {
      // Indices 0, 1 and 2 are taken as the u, v and w components.
      uPanel.setFunction(function.getFunction(0));
      vPanel.setFunction(function.getFunction(1));
      wPanel.setFunction(function.getFunction(2));
   }

   /**
    * One function's curve, sampled at 101 points from -100 to 100, under its heading.
    */
   public static class FunctionPanel extends JPanel {
      private static final long serialVersionUID = 1L;

      private Graph chart = new Graph();
      /**
       * Shared with the chart's data object, so changing these points changes what the chart
       * plots.
       */
      private PointFunction curve = new PointFunction();
      private JLabel heading = new JLabel(" ", JLabel.CENTER);

      public FunctionPanel() {
         super(new BorderLayout());
         PointFunctionData data = new PointFunctionData();
         data.setFunction(curve);
         chart.addData(data);
         add(heading, BorderLayout.NORTH);
         add(chart, BorderLayout.CENTER);
      }

      public Graph getChart() { return chart; }
      public void setHeading(String text) { heading.setText(text); }

      public void setFunction(HybridFunction function) {
         // The old samples are cleared first; without this, the new points would be appended to
         // the previous curve.
         curve.removePoints();
         for (int i = 0; i <= 100; i++) {
            // A step of 2 over i = 0..100 gives x = -100, -98, ..., 100, with both ends included.
            double x = -100 + 2 * i;
            curve.addPoint(new Point2d(x, function.getY(x)));
         }
         chart.autoRange();
      }
   }
}
