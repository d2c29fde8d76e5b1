/*
 * Shows or hides a content pane when its header bar is clicked. It also reports sizes that let a
 * vertical layout shrink the panel to just the header while collapsed. The arrow label in the
 * header shows the current state.
 */
package iras.components;

import iras.beans.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a header above its content pane; clicking the header collapses the content to
 * the header alone, and clicking again expands it.
 */
public class IrasCollapsiblePanel extends JPanel {
   private static final long serialVersionUID = 1L;

   private TitlePanel header = new TitlePanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
   private JLabel arrow = new JLabel();
   private JPanel contentPane = new JPanel();
   private boolean collapsed = false;

   public IrasCollapsiblePanel() {
      super(new BorderLayout());
      header.add(arrow);
      header.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
            setCollapsed(!collapsed);
         }
      });
      add(header, BorderLayout.NORTH);
      add(contentPane, BorderLayout.CENTER);
      // Sets the first arrow text; the label is empty until setCollapsed runs.
      setCollapsed(false);
   }

   public Container getContentPane() {
      return contentPane;
   }

   public void setCollapsed(boolean value) {
      collapsed = value;
      arrow.setText(collapsed ? "\u25b6" : "\u25bc");
      contentPane.setVisible(!collapsed);
      // Revalidating makes the parent lay out again using the changed preferred and maximum sizes
      // below.
      revalidate();
      repaint();
   }

   /**
    * Collapsed, only the header's height is asked for.
    */
   public Dimension getPreferredSize() {
      Dimension d = super.getPreferredSize();
      if (collapsed) d.height = header.getPreferredSize().height;
      return d;
   }

   public Dimension getMaximumSize() {
      Dimension d = super.getMaximumSize();
      // Capping the maximum height as well stops a BoxLayout parent from stretching a collapsed
      // panel beyond its header.
      if (collapsed) d.height = header.getPreferredSize().height;
      return d;
   }
}
