/*
 * Handles the reply to a password change. On result 1 it stores the MD5 of the new password on the
 * current user and on the locally saved copy, then closes the activity. Any other result leaves
 * everything unchanged and the screen open.
 */
package com.mirevik.android.dc.activity.more;

import android.text.TextUtils;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadResultCallback;

final class ModifyPasswordResultCallback implements UploadResultCallback {
	final ModifyPasswordActivity activity;

	ModifyPasswordResultCallback(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadResult(int result) {
		if (result == 1) {
			// The hash is taken from the field text at the time the reply arrives.
			String tempPassword = Utils.md5(activity.newPasswordLayout.getText());
			activity.currentUser.setPassword(tempPassword);
			UserDao userDao = (UserDao)DaoFactory.getInstance(activity).getDao(7);
			User user = userDao.findById(activity.currentUser.getUserCode());
			// A missing user, or one saved without a password, is left untouched.
			if ((user != null) && (!TextUtils.isEmpty(user.getPassword()))){
				user.setPassword(tempPassword);
				userDao.update(user);
			}
			activity.finish();
		}
	}
}
