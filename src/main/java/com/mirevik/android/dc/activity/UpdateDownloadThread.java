/*
 * Background thread that checks whether the activity's server URL is reachable. If it is, the
 * thread passes the path and stream to the activity's downloadTo and then sets the progress bar
 * maximum to the total size. If it is not, the thread interrupts itself and downloads nothing.
 */
package com.mirevik.android.dc.activity;

import java.io.FileOutputStream;

final class UpdateDownloadThread extends Thread {
	final Update activity;
	String filePath = null;
	FileOutputStream outputStream = null;

	public UpdateDownloadThread(Update activity, String filePath, FileOutputStream outputStream) {
		this.activity = activity;
		this.filePath = filePath;
		this.outputStream = outputStream;
	}

	@Override
	public final void run() {
		boolean isServerAvailable = Update.isServerAvailable(activity.serverUrl);
		if(isServerAvailable) {
			activity.downloadTo(activity, filePath, outputStream);
			activity.progressBar.setMax(activity.getTotalSize());
		} else {
			interrupt();
		}
		super.run();
	}
}
