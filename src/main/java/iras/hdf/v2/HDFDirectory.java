package iras.hdf.v2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The HDF files (names ending in .hdf) of one directory, in name order. A missing directory holds
 * no files.
 */
public class HDFDirectory {

	private ArrayList<HDFFile> files = new ArrayList<HDFFile>();

	public HDFDirectory(String dir) {
		File[] list = new File(dir).listFiles();
		if (list == null) {
			return;
		}
		Arrays.sort(list);
		for (File f : list) {
			if (f.isFile() && f.getName().toLowerCase().endsWith(".hdf")) {
				files.add(new HDFFile(f.getPath()));
			}
		}
	}

	public void open() {
		for (HDFFile f : files) {
			f.open();
		}
	}

	public void close() {
		for (HDFFile f : files) {
			f.close();
		}
	}

	/** The number of files. */
	public int size() {
		return files.size();
	}

	public ArrayList<HDFFile> getFiles() {
		return files;
	}
}
