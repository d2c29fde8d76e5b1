package iras.imaging.buffered;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser for the image files PrecisionImage saves: the ImageIO picture formats, FITS and
 * raw.
 */
public class ImageFileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	public ImageFileChooser()
	{
		String[] pictures = ImageIO.getWriterFileSuffixes();
		String[] suffixes = new String[pictures.length + 4];
		System.arraycopy(pictures, 0, suffixes, 0, pictures.length);
		suffixes[pictures.length] = "fits";
		suffixes[pictures.length + 1] = "fit";
		suffixes[pictures.length + 2] = "fts";
		suffixes[pictures.length + 3] = "raw";
		setFileFilter(new FileNameExtensionFilter("Images", suffixes));
	}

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
