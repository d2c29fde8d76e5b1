/*
 * Shows the JVM's used, free and maximum memory in one shared dialog, updated each second by a
 * timer that runs only while visible.
 */
package iras.memory;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A small window showing the JVM's used, free and maximum memory, refreshed every second while it
 * is visible.
 */
public class JavaMemoryQueryDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first instance() call; the private constructor allows no other.
	 */
	private static JavaMemoryQueryDialog ref = null;

	private final JLabel used = new JLabel();
	private final JLabel free = new JLabel();
	private final JLabel max = new JLabel();

	/**
	 * A Swing Timer fires on the event dispatch thread, so refresh may update the labels.
	 */
	private final Timer timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refresh();
		}
	});

	public static synchronized JavaMemoryQueryDialog instance() {
		if (ref == null)
			ref = new JavaMemoryQueryDialog();
		return ref;
	}

	private JavaMemoryQueryDialog() {
		setTitle("Java Memory");
		getContentPane().setLayout(new GridLayout(3, 1));
		getContentPane().add(used);
		getContentPane().add(free);
		getContentPane().add(max);
		refresh();
		pack();
		// Keeps the dialog at least 220 pixels wide whatever pack chose.
		setSize(Math.max(getWidth(), 220), getHeight());
	}

	private void refresh() {
		Runtime rt = Runtime.getRuntime();
		// Memory held by the JVM minus its free part; for example, 64 MB total with 24 MB free
		// gives 40.0 MB.
		used.setText(" Used: " + mb(rt.totalMemory() - rt.freeMemory()));
		free.setText(" Free: " + mb(rt.freeMemory()));
		max.setText(" Max: " + mb(rt.maxMemory()));
	}

	private static String mb(long bytes) {
		return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
	}

	@Override
	public void setVisible(boolean b) {
		// Refreshes at once so the first second shows current figures, not old ones.
		if (b) {
			refresh();
			timer.start();
		} else {
			timer.stop();
		}
		super.setVisible(b);
	}
}
