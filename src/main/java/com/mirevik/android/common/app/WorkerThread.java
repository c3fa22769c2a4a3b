/*
 * Loops forever, taking Tasks from the shared queue and running each on this thread.
 */
package com.mirevik.android.common.app;

public class WorkerThread extends Thread {
	private static final String TAG = WorkerThread.class.getSimpleName();
	
	private BlockingQueue<Task> taskQueue;
	
	public WorkerThread(String name, BlockingQueue<Task> taskQueue) {
		super(name);
		this.taskQueue = taskQueue;
	}
	
	@Override
	public void run() {
		while (true) {
			if (!Thread.interrupted()) {
				Task task = taskQueue.take();
				// take returns null after an interrupted wait or when another worker got the item
				// first.
				if (task != null) {
					task.execute();
				}
			}
		}
	}
}
