/*
 * Shares one cached thread pool, created lazily on the first getInstance, that runs submitted
 * Runnables by reusing idle threads and adding new ones as needed.
 */
package com.synolor.wmi.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private static TaskExecutor instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
