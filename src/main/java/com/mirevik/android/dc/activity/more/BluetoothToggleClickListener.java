/*
 * Switches the Bluetooth link of the shared WeightBlueToothActivity on or off, reading and
 * rewriting its bluetoothClosed flag, connection and openTask fields. A click first checks the MAC
 * text. If the flag says closed, it builds a new BluetoothConnection, connects and starts a
 * BluetoothOpenTask. Otherwise it cancels the task, stops the connection and disables the adapter.
 * In both cases the open state is saved through the user config.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.bluetooth.BluetoothConnection;
import com.mirevik.android.dc.serial.Utils;

final class BluetoothToggleClickListener implements View.OnClickListener {
	final WeightBlueToothActivity activity;

	BluetoothToggleClickListener(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Empty text only shows a toast; the MAC format check runs only on non-empty text.
		if (activity.bluetoothMacLayout.getText().equals("") ) {
			Toast.makeText(activity,R.string.toast_message_mac_bluetooth,
					Toast.LENGTH_SHORT).show();
		}else if(Utils.isMacWithColons(activity.bluetoothMacLayout.getText())){
			
			
			// True means the link is currently closed, so this branch opens it. The flag flips
			// first, so the next click takes the closing branch.
			if (activity.bluetoothClosed) {
				activity.bluetoothClosed = false;
				activity.bluetoothSwitch.setBackgroundDrawable(activity.getResources().getDrawable(
						R.drawable.turn_on));
				activity.showBluetoothPanel();

				
					
				if(activity.bluetoothMacLayout.getText().toString() != null){					
					// Any earlier connection is stopped before it is replaced, so
					// activity.connection holds at most one live BluetoothConnection.
					if(activity.connection == null){
						
						activity.connection = new BluetoothConnection(activity,activity.bluetoothMacLayout.getText());
					}else{
						activity.connection.stop();		
						activity.connection = new BluetoothConnection(activity,activity.bluetoothMacLayout.getText());
					}
					
					// connect() is called before the open task starts, so the task always has a
					// fresh connection to work with.
					activity.connection.connect();
					activity.openTask = new BluetoothOpenTask(activity,activity);
					activity.openTask.execute((Void)null);
					
				}else{
					 Toast.makeText(activity,R.string.toast_message_mac_bluetooth,Toast.LENGTH_SHORT).show(); 
				}
				
				activity.getUserConfig().setBluetoothOpen(true);
				activity.saveUserConfig();
				
				
			} else {
				
				// The open task is cancelled before the connection is stopped and cleared to null.
				if (activity.openTask != null) {
					activity.openTask.cancel(true);
				}
				if(activity.connection != null){
					activity.connection.stop();
					activity.connection = null;
				}
				
				// 关闭蓝牙
				activity.bluetoothClosed = true;
				activity.getUserConfig().setBluetoothOpen(false);
				activity.saveUserConfig();
				activity.bluetoothSwitch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.turn_off));
				activity.hideBluetoothPanel();
				// The adapter is disabled only when it is enabled.
				if (Utils.getBluetoothAdapter().isEnabled()) {
					Utils.getBluetoothAdapter().disable();
				}	
				
				
			}
		}else{
			Toast.makeText(activity,R.string.toast_message_mac_bluetooth,Toast.LENGTH_SHORT).show();
		}

	}
}
