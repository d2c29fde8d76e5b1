package iras.misc;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Times labelled spans: stop(label) keeps the time since start(label) as that label's span; output()
 * lists each label with its last span in milliseconds, in the order first stopped.
 */
public class IrasTimer
{
	private static IrasTimer ref = null;

	private final Map<String, Long> started = new LinkedHashMap<String, Long>();
	private final Map<String, Long> spans = new LinkedHashMap<String, Long>();

	public static synchronized IrasTimer instance()
	{
		if (ref == null)
			ref = new IrasTimer();
		return ref;
	}

	public synchronized void start(String label)
	{
		started.put(label, System.nanoTime());
	}

	/**
	 * A stop without a start is ignored.
	 */
	public synchronized void stop(String label)
	{
		Long t = started.remove(label);
		if (t != null)
			spans.put(label, System.nanoTime() - t);
	}

	public synchronized String output()
	{
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, Long> e : spans.entrySet())
		{
			if (s.length() > 0)
				s.append(System.getProperty("line.separator"));
			s.append(e.getKey()).append(": ").append(String.format(Locale.ROOT, "%.3f ms", e.getValue() / 1e6));
		}
		return s.toString();
	}
}
