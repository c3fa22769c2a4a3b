/*
 * Cancels its ProgressTask, allowing interruption, when the user cancels the task's progress
 * dialog.
 */
package com.mirevik.android.common.app;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final ProgressTask task;
	
	CancelListener(ProgressTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
