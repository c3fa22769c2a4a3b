package com.mirevik.android.dc.serial;

import android.os.Handler;
import android.os.Message;

/**
 * Posts message what=3 once the thread has stayed armed for about 3 seconds. Disarming before then
 * cancels it.
 */
public final class DelayedSendThread extends Thread {

	private Handler handler;
	private volatile boolean armed = false;

	public DelayedSendThread(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Wakes the run loop only when the flag actually changes, so arming again while armed does not
	 * restart the 3-second wait. The flag is set under the lock that the run loop checks it under
	 * before waiting, so the wake-up cannot be lost.
	 */
	public final void setArmed(boolean armed) {
		if (this.armed != armed) {
			synchronized (this) {
				this.armed = armed;
				notifyAll();
			}
		}
	}

	@Override public final void run() {
		while (true) {
			if (armed) {
				synchronized (this) {
					try {
						wait(3000);
					} catch (InterruptedException e) {
						// interrupted by the screen being destroyed: the thread ends
						return;
					}
				}
				// Checked again after the wait, because setArmed(false) wakes the thread early and
				// must suppress the message.
				if (armed) {
					// 等待3秒后仍未被取消，通知处理方。
					armed = false;
					if (handler != null) {
						Message msg = Message.obtain();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			} else {
				synchronized (this) {
					try {
						if (!armed)
							wait();
					} catch (InterruptedException e) {
						// interrupted by the screen being destroyed: the thread ends
						return;
					}
				}
			}
		}
	}

}
