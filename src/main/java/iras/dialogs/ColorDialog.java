/*
 * A dialog that shows a single ColorBarPanel filling its whole content pane; setParameters hands
 * the parameters straight to that panel.
 */
package iras.dialogs;

import iras.components.ColorBarPanel;
import iras.misc.ColorBarParameters;

public class ColorDialog extends javax.swing.JDialog
{

  private ColorBarPanel colorBarPanel;

  public ColorDialog(javax.swing.JComponent parent, boolean modal)
  {
    // Passing a null frame means the dialog has no owner window.
    super((javax.swing.JFrame) null, modal);
    setLocationRelativeTo(parent);
    initComponents();
  }

  public void setParameters(ColorBarParameters param)
  {
    // The panel exists once the constructor has run initComponents.
    colorBarPanel.setParameters(param);
  }

  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    colorBarPanel = new ColorBarPanel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    getContentPane().setLayout(new java.awt.GridBagLayout());

    gridBagConstraints = new java.awt.GridBagConstraints();
    // Fill BOTH with weights of 1.0 lets the panel take all extra space when the dialog is
    // resized.
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(colorBarPanel, gridBagConstraints);

    pack();
  }

}
