/*
 * A small Swing window that places two collapsible panels, each holding one button, in a
 * collapsible-panel container filling the frame. initComponents creates every component, sets
 * their layouts and sizes, adds them to each other and packs the frame. main opens the window on
 * the event dispatch thread. The fields at the end hold the components that initComponents
 * creates.
 */
package iras.tests;

/**
 * Test JFrame for the IrasCollapsiblePanel class
 * Includes a main() function showing how it works
 */
public class NewJFrame extends javax.swing.JFrame {

    /** Creates new form NewJFrame */
    public NewJFrame() {
        // The whole component tree is built before the frame can be shown.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        irasCollapsiblePanelContainer1 = new iras.components.IrasCollapsiblePanelContainer();
        irasCollapsiblePanel1 = new iras.components.IrasCollapsiblePanel();
        jButton1 = new javax.swing.JButton();
        irasCollapsiblePanel2 = new iras.components.IrasCollapsiblePanel();
        jButton2 = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.GridLayout(0, 1));

        // Closing the window ends the whole program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // A null preferred size lets this panel compute its size from its contents, unlike the
        // second panel, which is fixed at 500 by 500.
        irasCollapsiblePanel1.setPreferredSize(null);
        irasCollapsiblePanel1.getContentPane().setLayout(new java.awt.BorderLayout());

        jButton1.setText("jButton1");
        irasCollapsiblePanel1.getContentPane().add(jButton1, java.awt.BorderLayout.CENTER);

        irasCollapsiblePanelContainer1.add(irasCollapsiblePanel1);

        irasCollapsiblePanel2.setPreferredSize(new java.awt.Dimension(500, 500));
        irasCollapsiblePanel2.getContentPane().setLayout(new java.awt.BorderLayout());

        jButton2.setText("jButton2");
        irasCollapsiblePanel2.getContentPane().add(jButton2, java.awt.BorderLayout.CENTER);

        irasCollapsiblePanelContainer1.add(irasCollapsiblePanel2);

        // Fill BOTH with weights of 1 gives the single container cell all extra space, so the
        // container grows and shrinks with the window.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(irasCollapsiblePanelContainer1, gridBagConstraints);

        // Packing sizes the frame to its contents' preferred sizes, so the second panel's 500 by
        // 500 largely sets the initial window size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        //create and display the form
        java.awt.EventQueue.invokeLater(new Runnable() {

            // Swing components are created and shown on the event dispatch thread through
            // invokeLater.
            public void run() {
                new NewJFrame().setVisible(true);
            }
        });
    }
    private iras.components.IrasCollapsiblePanel irasCollapsiblePanel1;
    private iras.components.IrasCollapsiblePanel irasCollapsiblePanel2;
    private iras.components.IrasCollapsiblePanelContainer irasCollapsiblePanelContainer1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;

}
