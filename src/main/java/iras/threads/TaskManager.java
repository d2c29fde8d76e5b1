package iras.threads;

/**
 * Runs tasks on background threads, one new thread per task.
 */
public class TaskManager {

	private TaskManager() {
	}

	public static void run(Task task) {
		new Thread(task, task.getClass().getSimpleName()).start();
	}
}
