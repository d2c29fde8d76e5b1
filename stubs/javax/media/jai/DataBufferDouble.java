/*
 * Stand-in for javax.media.jai.DataBufferDouble of Java Advanced Imaging (JAI), which no package
 * registry serves: a single-bank DataBuffer backed by a double array.
 */
package javax.media.jai;

import java.awt.image.DataBuffer;

public class DataBufferDouble extends DataBuffer {

	private final double[] data;

	public DataBufferDouble(double[] dataArray, int size) {
		super(TYPE_DOUBLE, size);
		data = dataArray;
	}

	public int getElem(int bank, int i) {
		return (int) data[i + offset];
	}

	public void setElem(int bank, int i, int val) {
		data[i + offset] = val;
	}

	public float getElemFloat(int bank, int i) {
		return (float) data[i + offset];
	}

	public void setElemFloat(int bank, int i, float val) {
		data[i + offset] = val;
	}

	public double getElemDouble(int bank, int i) {
		return data[i + offset];
	}

	public void setElemDouble(int bank, int i, double val) {
		data[i + offset] = val;
	}
}
