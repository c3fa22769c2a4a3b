/*
 * Application that registers the crash handler at startup and lazily opens one shared serial port.
 */
package com.mirevik.android.dc;

import android_serialport_api.SerialPort;

import com.mirevik.android.common.app.CrashHandler;
import com.mirevik.android.common.app.GlobalApplication;
import com.mirevik.android.dc.serial.Utils;

import java.io.File;
import java.io.IOException;

public class DataCollectionApplication extends GlobalApplication {
	
	private SerialPort serialPort;
	
	/**
	 * Opens the port at 9600 baud only on one device model. Elsewhere it returns null and checks
	 * again on every call, and an open that throws leaves it null.
	 */
	public final SerialPort getSerialPort() throws IOException {
		if (serialPort == null) {
			if ("S10PDEM".equalsIgnoreCase(Utils.getModel())) {
				serialPort = new SerialPort(new File("/dev/ttyMSM2"), 9600, 0);
			}
		}
		return serialPort;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
	}
}
