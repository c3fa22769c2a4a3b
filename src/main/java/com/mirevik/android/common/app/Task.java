/*
 * Unit of work queued on ThreadPool and run by a WorkerThread.
 */
package com.mirevik.android.common.app;

public interface Task {
	void execute();
}
