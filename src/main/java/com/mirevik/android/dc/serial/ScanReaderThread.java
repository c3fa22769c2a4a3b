package com.mirevik.android.dc.serial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

import java.io.InputStream;
import java.io.OutputStream;

public final class ScanReaderThread extends Thread {

	private SerialPort port;
	private Handler handler;
	private InputStream input;
	private OutputStream output;

	public ScanReaderThread(SerialPort port, Handler handler) {
		this.port = port;
		this.handler = handler;
		this.input = port.getInputStream();
		this.output = port.getOutputStream();
	}

	/**
	 * Interrupts first so the read loop ends at its next check. The command uses the same framing
	 * as in run: 0x00, a 10 ms pause, the bytes, then 0x0A.
	 */
	public final void sendReset() {
		interrupt();
		try {
			output.write(0x00);
			Thread.sleep(10);
			String cmdHexStr = "04E40400FF14";
			byte[] cmdBuffer = Utils.hexStringToBytes(cmdHexStr);
			output.write(cmdBuffer);
			output.write(0x0a);
			Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override public final void run() {
		if (port == null) return;

		while (true) {
			// Interruption, a failed read or write, or the end of the stream ends the loop.
			if (isInterrupted()) break;

			try {
				byte[] readBuffer = new byte[64];
				int len = input.read(readBuffer);
				// Replies whose second byte is 0xD0 or 0xD1 are not scan data.
				if (!(readBuffer[1] == (byte)0xD0 || readBuffer[1] == (byte)0xD1)) {
					String barcode = new String(readBuffer, 0, len);
					if (handler != null) {
						Message msg = new Message();
						msg.what = 2;
						Bundle data = new Bundle();
						data.putString("scan_data", barcode);
						msg.setData(data);
						handler.sendMessage(msg);
					}

					// Every reply accepted as scan data is answered with a framed command: 0x00, a
					// 10 ms pause, the bytes, then 0x0A.
					output.write(0x00);
					try {
						Thread.sleep(10);
					} catch (Exception e) {
						e.printStackTrace();
						// sendReset interrupted this reader: keep the flag so the loop ends
						interrupt();
					}

					String cmdHexStr = "04D00400FF28";
					byte[] cmdBuffer = Utils.hexStringToBytes(cmdHexStr);
					output.write(cmdBuffer);
					output.write(0x0a);
				}
			} catch (Exception e) {
				// 读写失败或读到流末尾（len 为 -1）时结束
				break;
			}
		}
	}

}
