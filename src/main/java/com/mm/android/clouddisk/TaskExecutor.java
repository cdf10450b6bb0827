/*
 * Lazily created shared pool of five threads. Extra submitted work waits in a queue until a thread
 * is free, and the future returned by submit is discarded.
 */
package com.mm.android.clouddisk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private static TaskExecutor instance;

	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newFixedThreadPool(5);
	}

	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable t) {
		executor.submit(t);
	}
}
