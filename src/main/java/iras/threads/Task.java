package iras.threads;

import iras.error.ErrorHandler;

/**
 * A piece of work for TaskManager: task() runs on a background thread, and what it throws is
 * written to the error output.
 */
public abstract class Task implements Runnable {

	public abstract void task();

	public void run() {
		try {
			task();
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}
}
