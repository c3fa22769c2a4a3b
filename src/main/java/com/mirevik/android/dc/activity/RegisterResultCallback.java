/*
 * Acts on the register upload's result code: 1 returns to the login screen, clearing the
 * activities above it, and closes registration; 2 only closes registration; any other code leaves
 * the screen open.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.dc.task.UploadResultCallback;

final class RegisterResultCallback implements UploadResultCallback {
	final RegisterActivity activity;

	RegisterResultCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadResult(int result) {
		if (result == 1) {
			// 注册成功，回到登录界面
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else if (result == 2) {
			// 已注册过：ReturnCodeHandler 已打开登录界面
			activity.finish();
		}
	}
}
