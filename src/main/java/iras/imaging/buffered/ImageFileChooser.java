package iras.imaging.buffered;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser for the name of an image file to save.
 */
public class ImageFileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shows a save dialog and returns the chosen path, or null when the user cancels.
	 */
	public String getSaveFilename()
	{
		if (showSaveDialog(null) != APPROVE_OPTION)
			return null;
		File file = getSelectedFile();
		return (file == null) ? null : file.getAbsolutePath();
	}
}
