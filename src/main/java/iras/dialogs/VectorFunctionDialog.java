package iras.dialogs;

import iras.mathparser.functions.VectorFunction;
import iras.misc.ScientificFormat;
import iras.symbols.Greek;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Dialog that shows a VectorFunction and lets the user choose its coordinate system from a combo
 * box.
 */
public class VectorFunctionDialog extends javax.swing.JDialog
{

  /**
   * Re-entrancy guard: while it is true, combo events and the update methods return at once, so
   * changes made by code do not feed back into the function.
   */
  protected boolean update = false;
  protected ScientificFormat format = new ScientificFormat("0.00");
  protected VectorFunction function = null;

  /**
   * Creates the dialog and shows the given function.
   */
  public VectorFunctionDialog(javax.swing.JComponent parent, boolean modal, VectorFunction function)
  {
    super((javax.swing.JFrame) null, modal);
    setLocationRelativeTo(parent);
    initComponents();
    ArrayList<CoordinateSystemUnits> types = CoordinateSystemUnits.getTypes();
    // Adding the first item to an empty combo box selects it and fires an action event; the guard
    // stops that event from reaching updateFunction while no function is set yet.
    update = true;
    for (int i = 0; i < types.size(); i++)
    {
      coordinatesComboBox.addItem(types.get(i));
    }
    update = false;

    customPanel.getUPanel().getChart().autoRange();
    customPanel.getVPanel().getChart().autoRange();
    customPanel.getWPanel().getChart().autoRange();

    // A null function is ignored here, so the dialog then has no function.
    setFunction(function);
  }

  /**
   * Sets the local function using the specified function. Note that the form of
   * the function is read from the function object itself and not the combo box.
   *
   * @param function
   */
  public final void setFunction(VectorFunction function)
  {
    // A null function, or a call made during a guarded update, leaves the current function
    // unchanged.
    if (update || (function == null))
    {
      return;
    }

    this.function = function;

    customPanel.setVectorFunction(function);

    updatePanel();
  }

  protected void updatePanel()
  {
    if (update)
    {
      return;
    }
    update = true;
    setPanelUnits();
    update = false;
  }

  /**
   * Updates the local function depending on the contents of the panel. Note
   * that the form of the function is <strong>read-from</strong> the combo box
   * and <strong>not</strong> the function object itself.
   */
  protected void updateFunction()
  {
    if (update)
    {
      return;
    }
    // The finally block clears the guard even if setUnits throws; otherwise every later combo
    // event would be dropped.
    update = true;
    try
    {
      // Requires a function to have been set; the combo selection becomes its units.
      CoordinateSystemUnits type = (CoordinateSystemUnits) coordinatesComboBox.getSelectedItem();
      function.setUnits(type);
      setPanelUnits();

      customPanel.setVectorFunction(function);
    }
    finally
    {
      update = false;
    }
  }

  /**
   * Shows the given panel by using its name
   *
   * @param panel The panel to make visible
   * @param cardPanel The card panel to use.
   */
  protected void showPanel(JPanel panel, JPanel cardPanel)
  {
    // The card panel must use a CardLayout, and the panel's name must match the name it was added
    // under.
    java.awt.CardLayout cLayout = (java.awt.CardLayout) cardPanel.getLayout();
    cLayout.show(cardPanel, panel.getName());
  }

  /**
   * Sets the combo box for the current units of the function object and builds
   * the component headings shown above the charts.
   */
  protected void setPanelUnits()
  {
    // Units type 0 gives x, y, z headings; 1 gives r, θ, φ; any other value gives r, θ, z.
    CoordinateSystemUnits type = function.getUnits();

    coordinatesComboBox.setSelectedItem(type);
    coordinatesComboBox.setEnabled(true);
    String u, v, w;
    if (type.getType() == 0)
    {
      u = "x";
      v = "y";
      w = "z";
    }
    else if (type.getType() == 1)
    {
      u = "r";
      v = Greek.theta();
      w = Greek.phi();
    }
    else
    {
      u = "r";
      v = Greek.theta();
      w = "z";
    }

    // For example, type 1 gives the first heading as <html>f<sub>r</sub></html>, which shows as f
    // with subscript r.
    String uString = "<html>f<sub>" + u + "</sub></html>";
    String vString = "<html>f<sub>" + v + "</sub></html>";
    String wString = "<html>f<sub>" + w + "</sub></html>";
    customPanel.getUPanel().setHeading(uString);
    customPanel.getVPanel().setHeading(vString);
    customPanel.getWPanel().setHeading(wString);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    jPanel1 = new javax.swing.JPanel();
    pPanel = new javax.swing.JPanel();
    coordinatesComboBox = new javax.swing.JComboBox<>();
    jLabel1 = new javax.swing.JLabel();
    customPanel = new iras.components.VectorFunctionPanel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Distribution Dialog");
    setMinimumSize(new java.awt.Dimension(500, 500));
    getContentPane().setLayout(new java.awt.GridBagLayout());

    jPanel1.setMinimumSize(new java.awt.Dimension(800, 600));
    jPanel1.setPreferredSize(new java.awt.Dimension(800, 600));
    jPanel1.setLayout(new java.awt.GridBagLayout());

    pPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder("Options"), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    pPanel.setOpaque(false);
    pPanel.setLayout(new java.awt.GridBagLayout());

    coordinatesComboBox.setMaximumSize(new java.awt.Dimension(100, 20));
    coordinatesComboBox.setMinimumSize(new java.awt.Dimension(100, 20));
    coordinatesComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
    coordinatesComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        coordinatesComboBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    pPanel.add(coordinatesComboBox, gridBagConstraints);

    jLabel1.setText("Coordinates");
    jLabel1.setMaximumSize(new java.awt.Dimension(100, 20));
    jLabel1.setMinimumSize(new java.awt.Dimension(100, 20));
    jLabel1.setPreferredSize(new java.awt.Dimension(100, 20));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    pPanel.add(jLabel1, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    // The options box is in row 2, below the function panel in row 1; only the function panel
    // takes the extra space.
    jPanel1.add(pPanel, gridBagConstraints);

    // showPanel looks panels up by this name.
    customPanel.setName("custom");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(customPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
    getContentPane().add(jPanel1, gridBagConstraints);

    pack();
  }

private void coordinatesComboBoxActionPerformed(java.awt.event.ActionEvent evt)
{
  // Events fired while the guard is set come from code changing the combo box, not from the user.
  // Without a function there are no units to set or show.
  if (update || (function == null))
  {
    return;
  }
  // The function is updated first so the panel refresh sees the new units.
  updateFunction();
  updatePanel();
}

  private javax.swing.JComboBox coordinatesComboBox;
  private iras.components.VectorFunctionPanel customPanel;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel pPanel;
}
