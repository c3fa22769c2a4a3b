/*
 * Asks the server for employee-data updates, but only while Wi-Fi is connected. On Wi-Fi it posts
 * the stored employee-data update time and the device IMEI to the updateEmpData action through
 * UploadDataAsyncTask. The outcome is handled by EmpDataUpdateCallback. Without Wi-Fi a dialog
 * appears, with EmpDataCloseListener on its button and EmpDataDismissListener on cancel.
 */
package com.mirevik.android.dc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadDataAsyncTask;
import com.mirevik.android.dc.task.UploadRequest;
import com.mirevik.android.dc.task.UploadResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UpdateEmpDataActivity extends Activity {
	/**
	 * Created with the instance, so it exists when onCreate gives it to the upload task.
	 */
	private UploadResultCallback updateCallback = new EmpDataUpdateCallback(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A null Wi-Fi NetworkInfo, as on devices without Wi-Fi, makes isWifi false, so the dialog
		// path runs instead of the upload.
		boolean isWifi = (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
		if (isWifi) {
			UploadDataAsyncTask task = new UploadDataAsyncTask(this,R.string.message_update_emp_data_loading,0,updateCallback);

			Map<String, Object> params = new HashMap<String, Object>();
			// The parameter key stays "baseDataUpdateTime", while its value is the employee-data
			// timestamp from UserConfig.
			params.put("baseDataUpdateTime", UserConfig.getInstance(this).getEmpDataUpdateTime());
			params.put("imei", Utils.getImei(this));
			

			UploadRequest req = new UploadRequest("/DataCollectionInterface/updateEmpData.action", params);

			// Only one request is executed, and its result is delivered to updateCallback.
			task.execute(new UploadRequest[] { req });
		} else {
			Dialog dialog = new AlertDialog.Builder(UpdateEmpDataActivity.this)
					.setMessage(R.string.message_update_base_data_not_wifi)
					.setPositiveButton(R.string.button_close,new EmpDataCloseListener(this)).create();
			// Cancelling the dialog, for example with the back key, goes to a listener separate
			// from the close button's.
			dialog.setOnCancelListener(new EmpDataDismissListener(this));
			dialog.show();
		}
	}
	
}
