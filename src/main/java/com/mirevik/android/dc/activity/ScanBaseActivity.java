package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import android_serialport_api.SerialPort;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.DataCollectionApplication;
import com.mirevik.android.dc.serial.DelayedSendThread;
import com.mirevik.android.dc.serial.PortOpenedThread;
import com.mirevik.android.dc.serial.ScanReaderThread;

import java.io.IOException;

/**
 * 扫描基础Activity：持有串口扫描头，读到的条码交给 onCodeScanned
 */
public class ScanBaseActivity extends BaseActivity {

	/**
	 * The serial scan engine; null on every model but S10PDEM, and then the screens use the camera.
	 */
	protected SerialPort serialPort;

	/**
	 * Receives the reader threads' messages (and the Bluetooth scale's): 1 port opened or scale
	 * bytes under "data", 2 a code under "scan_data", 3 the read timed out.
	 */
	public Handler scanHandler = new ScanMessageHandler(this);

	private ScanReaderThread readerThread;
	private DelayedSendThread timeoutThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			serialPort = ((DataCollectionApplication) getApplication()).getSerialPort();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (serialPort != null) {
			readerThread = new ScanReaderThread(serialPort, scanHandler);
			readerThread.start();
			timeoutThread = new DelayedSendThread(scanHandler);
			timeoutThread.start();
			new PortOpenedThread(serialPort, scanHandler).start();
		}
	}

	@Override
	protected void onDestroy() {
		if (readerThread != null) {
			readerThread.setHandler(null);
			readerThread.interrupt();
		}
		if (timeoutThread != null) {
			timeoutThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * 扫描头读到条码后调用，子类把条码填入输入框
	 */
	protected void onCodeScanned(String code) {
	}

	/**
	 * Starts one read of the serial scan engine: the reset command triggers the decode and a new
	 * reader takes over from the old one. The read times out after 3 seconds.
	 */
	protected void triggerScan() {
		if (serialPort != null) {
			readerThread.sendReset();
			readerThread = new ScanReaderThread(serialPort, scanHandler);
			readerThread.start();
			timeoutThread.setArmed(true);
		}
	}

	protected void stopScan() {
		if (timeoutThread != null) {
			timeoutThread.setArmed(false);
		}
	}

	protected void playSound(int soundId) {
	}

	protected final void initBaseViews() {
		hideTitleBar();
	}

	public void performAction() {
		showMoreMenu();
	}

	public final void showSaveButton() {
		saveButton.setVisibility(View.VISIBLE);
	}
}
