/*
 * Stand-in for ncsa.hdf.object.h4.H4File of the HDF4 object library (HDF-Java), whose native code
 * no registry serves. Own code, written from this project's callers. It does not read HDF4: it reads
 * this plain-text layout instead.
 *
 *   - blank lines, and lines whose first non-blank character is '#', are skipped;
 *   - each dataset starts with a line "NAME D0 [D1 [D2]]": its name and 1 to 3 sizes;
 *   - then follow D0*D1*D2 numbers (missing sizes count 1), separated by blanks and line breaks,
 *     x fastest: value (x, y, z) is number x + D0 * (y + D1 * z); a dataset's numbers end on a line
 *     of their own, before the next header.
 *
 * Example: "x 2" / "0.5 1.5" / "density 2 1 1" / "1e-3 2e-3".
 * open() reads the whole file; getRootNode() then gives a tree whose root has one leaf per dataset,
 * in file order, each leaf holding its Dataset as user object; close() drops the tree.
 */
package ncsa.hdf.object.h4;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ncsa.hdf.object.Dataset;

public class H4File {

	private final String filename;

	private DefaultMutableTreeNode root = null;

	public H4File(String filename) {
		this.filename = filename;
	}

	public void open() throws IOException {
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode();
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			String line;
			int lineNo = 0;
			String name = null;
			int[] dims = null;
			float[] data = null;
			int n = 0;
			while ((line = in.readLine()) != null) {
				lineNo++;
				String text = line.trim();
				if (text.isEmpty() || text.startsWith("#"))
					continue;
				String[] tokens = text.split("\\s+");
				try {
					if (name == null) {
						if (tokens.length < 2 || tokens.length > 4)
							throw new IOException("expected NAME D0 [D1 [D2]]");
						name = tokens[0];
						dims = new int[tokens.length - 1];
						int count = 1;
						for (int i = 0; i < dims.length; i++) {
							dims[i] = Integer.parseInt(tokens[i + 1]);
							count *= dims[i];
						}
						data = new float[count];
						n = 0;
					} else {
						if (n + tokens.length > data.length)
							throw new IOException("more than " + data.length + " numbers for " + name);
						for (String t : tokens)
							data[n++] = Float.parseFloat(t);
					}
					if (n == data.length) {
						tree.add(new DefaultMutableTreeNode(new Dataset(name, dims, data)));
						name = null;
					}
				} catch (NumberFormatException | IOException e) {
					throw new IOException(filename + ":" + lineNo + ": " + e.getMessage());
				}
			}
			if (name != null)
				throw new IOException(filename + ": " + name + " ends after " + n + " of " + data.length + " numbers");
		}
		root = tree;
	}

	public TreeNode getRootNode() {
		return root;
	}

	public void close() {
		root = null;
	}
}
