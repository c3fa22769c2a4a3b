/*
 * Thread that prepares a Looper for itself and runs its message loop; CrashHandler starts one per
 * crash.
 */
package com.mirevik.android.common.app;

import android.os.Looper;

final class LooperThread extends Thread {
	final CrashHandler crashHandler;
	
	LooperThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		Looper.prepare();
		Looper.loop();
	}
}
