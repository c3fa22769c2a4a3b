/*
 * Checks the three password fields. If they pass, it posts the user code and MD5 hashes of the old
 * and new passwords to the modifyPassword action through an UploadDataAsyncTask. The reply goes to
 * activity.passwordCallback. Each failed check shows a toast and sends nothing.
 */
package com.mirevik.android.dc.activity.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadDataAsyncTask;
import com.mirevik.android.dc.task.UploadRequest;

import java.util.HashMap;

final class ModifyPasswordSubmitListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		String oldPassword = activity.oldPasswordLayout.getText();
		String newPassword = activity.newPasswordLayout.getText();
		String reinputPassword = activity.reinputPasswordLayout.getText();

		// All three fields must be non-empty; TextUtils.isEmpty also treats null as empty.
		if ((TextUtils.isEmpty(oldPassword))
				|| (TextUtils.isEmpty(newPassword))
				|| (TextUtils.isEmpty(reinputPassword))) {
			Toast.makeText(activity, R.string.message_empty_password,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Anything over 12 characters is rejected; for example, a 13-character new password stops
		// here even when the other fields are valid.
		if ((oldPassword.length() > 12) || (newPassword.length() > 12)
				|| (reinputPassword.length() > 12)) {
			Toast.makeText(activity, R.string.message_length_password,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The re-entered text must equal the new password exactly, including case. The old
		// password is not compared here.
		if (!newPassword.equals(reinputPassword)) {
			Toast.makeText(activity, R.string.message_error_password,
					Toast.LENGTH_SHORT).show();

		} else {
			UploadDataAsyncTask task = new UploadDataAsyncTask(
					activity, R.string.message_modify_password_loading,
					R.string.message_modify_password_success,
					activity.passwordCallback);
			HashMap<String, Object> params = new HashMap<>();
			params.put("empCode", activity.currentUser.getUserCode());
			// Passwords travel only as MD5 hashes, the same form ModifyPasswordResultCallback
			// stores locally.
			params.put("oldPassword", Utils.md5(oldPassword));
			params.put("newPassword", Utils.md5(newPassword));
			UploadRequest request = new UploadRequest(
					"/DataCollectionInterface/modifyPassword.action",
					params);
			task.execute(new UploadRequest[] { request });
		}
	}
}
