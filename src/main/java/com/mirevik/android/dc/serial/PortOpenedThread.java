/*
 * Sends a message whose what is 1 to the handler when the thread runs, if a handler was given; run
 * never reads the stored port.
 */
package com.mirevik.android.dc.serial;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

public final class PortOpenedThread extends Thread {

	private SerialPort port;
	private Handler handler;

	public PortOpenedThread(SerialPort port, Handler handler) {
		this.port = port;
		this.handler = handler;
	}

	@Override public final void run() {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

}
