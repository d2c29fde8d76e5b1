package iras.io;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a binary data file of ints and doubles in big-endian order, as IrasDataFileWriter writes
 * it.
 */
public class IrasDataFileReader
{
	private DataInputStream in = null;
	private long remaining = 0;

	public IrasDataFileReader()
	{
	}

	public void open(String filename) throws IOException
	{
		File file = new File(filename);
		in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		remaining = file.length();
	}

	public int readInt() throws IOException
	{
		int value = stream().readInt();
		remaining -= 4;
		return value;
	}

	/**
	 * Reads n doubles. Throws an EOFException, before reading any, when fewer than n are left.
	 */
	public double[] readDouble(int n) throws IOException
	{
		DataInputStream s = stream();
		if (n < 0 || (long) n * 8 > remaining)
			throw new EOFException("The file holds fewer than " + n + " doubles");
		double[] values = new double[n];
		for (int i = 0; i < n; i++)
			values[i] = s.readDouble();
		remaining -= (long) n * 8;
		return values;
	}

	public void close() throws IOException
	{
		if (in != null)
			in.close();
		in = null;
	}

	private DataInputStream stream() throws IOException
	{
		if (in == null)
			throw new IOException("No data file open for reading");
		return in;
	}
}
