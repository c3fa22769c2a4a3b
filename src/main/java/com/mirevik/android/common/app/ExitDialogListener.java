/*
 * Handles the confirm button of the exit dialog. It finishes every stacked activity, clears the
 * cached user, turns Bluetooth off, saves that off state in the user config, and finishes the
 * dialog's activity.
 */
package com.mirevik.android.common.app;

import android.content.DialogInterface;

import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.serial.Utils;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	
	ExitDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Exit, close all activities
		((GlobalApplication) activity.getApplication()).getActivityStack()
				.finishAll();
		// 清理缓存用户信息
		BaseActivity.currentUser = new User();

		// The adapter is disabled only when it reports being on.
		if (Utils.getBluetoothAdapter().isEnabled()){
			Utils.getBluetoothAdapter().disable();
		}
		// 用户点击退出时将用户bluetooth配置改成false
		activity.getUserConfig().setBluetoothOpen(false);
		activity.saveUserConfig();
		activity.finish();
	}
}
