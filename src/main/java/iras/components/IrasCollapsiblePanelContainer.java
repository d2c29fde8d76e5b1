package iras.components;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stacks collapsible panels from top to bottom. Collapsed panels keep their header's height, and
 * the expanded ones share the rest; the stack is laid out again whenever a panel collapses or
 * expands.
 */
public class IrasCollapsiblePanelContainer extends JPanel {
   private static final long serialVersionUID = 1L;

   public IrasCollapsiblePanelContainer() {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   }

   public void add(IrasCollapsiblePanel panel) {
      super.add(panel);
      revalidate();
   }
}
