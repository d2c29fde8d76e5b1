package iras.io;

import iras.error.ErrorHandler;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a binary data file of ints and doubles in big-endian order (java.io.DataOutput), the
 * order IrasDataFileReader reads.
 */
public class IrasDataFileWriter
{
	private DataOutputStream out = null;

	public IrasDataFileWriter()
	{
	}

	/**
	 * A file that cannot be opened goes to ErrorHandler, and the writes that follow throw.
	 */
	public void open(String filename)
	{
		try
		{
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename)));
		}
		catch (IOException e)
		{
			out = null;
			ErrorHandler.writeError(e);
		}
	}

	public void writeInt(int value) throws IOException
	{
		stream().writeInt(value);
	}

	/** Writes the whole array. */
	public void writeDouble(double[] values) throws IOException
	{
		DataOutputStream s = stream();
		for (int i = 0; i < values.length; i++)
			s.writeDouble(values[i]);
	}

	public void close() throws IOException
	{
		if (out != null)
			out.close();
		out = null;
	}

	private DataOutputStream stream() throws IOException
	{
		if (out == null)
			throw new IOException("No data file open for writing");
		return out;
	}
}
