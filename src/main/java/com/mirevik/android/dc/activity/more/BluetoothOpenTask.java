package com.mirevik.android.dc.activity.more;

import android.content.Context;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.bluetooth.BluetoothReadThread;
import com.mirevik.android.dc.serial.Utils;

final class BluetoothOpenTask extends ProgressTask {
	final WeightBlueToothActivity owner;

	/**
	 * Constructing the task already shows the switch as on and clears bluetoothClosed, before the
	 * task runs.
	 */
	public BluetoothOpenTask(WeightBlueToothActivity activity, Context context) {
		super(context, R.string.bluetooth_loading);
		owner = activity;
		owner.bluetoothClosed = false;
		owner.bluetoothSwitch.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.turn_on));
	}

	@Override
	public final void onResult(Object result) {
		// After completion, a read thread is started on the current connection and the activity's
		// scan handler.
		new BluetoothReadThread(owner.connection, owner.scanHandler).start();
	}

	@Override
	public final Object doInBackground(Object... params) {
		// Enables the adapter while it is off. Once it is on, waits for connection state 2 or
		// cancellation, then leaves.
		do {
			if (Utils.getBluetoothAdapter().isEnabled()) {
				// 等待连接状态变为2或任务被取消
				while (!isCancelled() && owner.connection.getState() != 2) {
				}
				break;
			}
			// 如果未打开蓝牙，则启动蓝牙
			Utils.getBluetoothAdapter().enable();
		} while (true);
		return Integer.valueOf(1);
	}

	@Override
	public final void onCancelled() {
		// 取消任务时，断开蓝牙连接
		owner.bluetoothClosed = true;
		// Shows the switch as off, closes and drops the connection, then sets connectFinished.
		owner.bluetoothSwitch.setBackgroundDrawable(owner.getResources()
				.getDrawable(R.drawable.turn_off));
		if (owner.connection != null) {
			owner.connection.stop();
			owner.connection = null;
		}
		owner.connectFinished = true;
		owner.openTask.cancel(true);
		super.onCancelled();
	}
}
