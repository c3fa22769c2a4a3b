/*
 * Singleton pool: the first getInstance call starts three WorkerThreads that share one
 * BlockingQueue, and addTask only enqueues for whichever worker wakes first.
 */
package com.mirevik.android.common.app;

public final class ThreadPool {
	private static ThreadPool instance;
	
	private int threadCounter = 1;
	private BlockingQueue<Task> taskQueue = new BlockingQueue<Task>();
	private WorkerThread[] threads = new WorkerThread[3];
	
	private ThreadPool() {
		for (int i = 0; i < 3; i++) {
			// The counter starts at 1 and is raised before use, so the names are Thread - 2, 3 and
			// 4.
			threadCounter++;
			threads[i] = new WorkerThread("Thread - " + threadCounter, taskQueue);
			threads[i].start();
		}
	}
	
	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}
	
	public final void addTask(Task task) {
		taskQueue.put(task);
	}
}
