/*
 * A dialog that shows an error text read-only in a scrolling area, centred on its parent. Its
 * Close button only hides the dialog, so the same dialog can be shown again.
 */
package iras.error;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog that shows an error text, with a button to close it.
 */
public class ErrorDialog extends JDialog
{
  private static final long serialVersionUID = 1L;

  /**
   * Package-private, so code in iras.error can fill the text directly.
   */
  JTextArea textArea = new JTextArea();
  private JScrollPane scrollPane = new JScrollPane(textArea);

  public ErrorDialog(Frame parent, boolean modal)
  {
    super(parent, "Error", modal);
    textArea.setEditable(false);
    scrollPane.setPreferredSize(new Dimension(600, 300));
    JButton close = new JButton("Close");
    close.addActionListener(e -> setVisible(false));
    JPanel buttons = new JPanel();
    buttons.add(close);
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Sizes the dialog to fit the 600 by 300 scroll area plus the button row before it is centred.
    pack();
    setLocationRelativeTo(parent);
  }

  /**
   * Shows the start of the text.
   */
  public void scrollUp()
  {
    textArea.setCaretPosition(0);
    scrollPane.getVerticalScrollBar().setValue(0);
  }
}
