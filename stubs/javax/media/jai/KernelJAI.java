/*
 * Stand-in for javax.media.jai.KernelJAI of Java Advanced Imaging (JAI), which no package
 * registry serves. Only the separable constructor this project calls.
 */
package javax.media.jai;

public class KernelJAI {

	final int width, height, xOrigin, yOrigin;
	/** Row-major weights: element (i, j) is data[j * width + i]. */
	final float[] data;

	/** A separable kernel: element (i, j) is dataH[i] * dataV[j]. */
	public KernelJAI(int width, int height, int xOrigin, int yOrigin, float[] dataH, float[] dataV) {
		if (dataH.length != width || dataV.length != height)
			throw new IllegalArgumentException("Kernel data does not match its size");
		this.width = width;
		this.height = height;
		this.xOrigin = xOrigin;
		this.yOrigin = yOrigin;
		data = new float[width * height];
		for (int j = 0; j < height; j++)
			for (int i = 0; i < width; i++)
				data[j * width + i] = dataH[i] * dataV[j];
	}
}
