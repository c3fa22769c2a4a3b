/*
 * Finishes a login attempt once the upload reports its result. It loads the user from the local
 * UserDao (factory index 7), copies code, name and password into LoginActivity's current user, and
 * blanks the stored password when "remember user" is unchecked. With result 1 it queues a login
 * log upload and opens MenuActivity. With any other result it checks the name and password locally
 * and asks the user, through a dialog, whether to continue.
 */
package com.mirevik.android.dc.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.mirevik.android.common.app.ThreadPool;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.task.LoginLogUploadTask;
import com.mirevik.android.dc.task.UploadResultCallback;

final class LoginResultCallback implements UploadResultCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadResult(int result) {
        DaoFactory factory = DaoFactory.getInstance(activity);
        UserDao userDao = (UserDao) factory.getDao(7);
        String userName = activity.userLayout.getText();
        String password = activity.passwordLayout.getText();
        if (result == 1) {
            // The online path matches by code or name only. If no local user exists, the method
            // returns without navigating or showing anything.
            User user = userDao.findUserByCodeOrName(userName);
            if (user == null) {
                return;
            }
            // The current session copies the password before the stored copy is blanked below, so
            // the session keeps it while the database does not.
            LoginActivity.getCurrentUser().setUserCode(user.getUserCode());
            LoginActivity.getCurrentUser().setUserName(user.getUserName());
            LoginActivity.getCurrentUser().setPassword(user.getPassword());
            // With "remember user" unchecked, the stored password is cleared. UserSelectListener
            // later treats an empty password as "not remembered" and unchecks the box.
            if (user != null && !activity.rememberUserBox.isChecked()) {
                user.setPassword("");
                userDao.update(user);
            }
            // The log upload runs on the shared ThreadPool, so opening the menu does not wait for
            // it.
            LoginLogUploadTask loginLogUploadTask = new LoginLogUploadTask(activity, user.getUserName());
            ThreadPool.getInstance().addTask(loginLogUploadTask);
            Intent intent = new Intent(activity, MenuActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Any non-1 result falls back to the local check. The password compared is the field's
            // text, which LoginClickListener may already have hashed. When nothing matches, no
            // feedback is shown.
            User user = userDao.findUserByCodeOrNameAndPassword(userName, password);

            if (user != null) {
                LoginActivity.getCurrentUser().setUserCode(user.getUserCode());
                LoginActivity.getCurrentUser().setUserName(user.getUserName());
                LoginActivity.getCurrentUser().setPassword(user.getPassword());
                if (!activity.rememberUserBox.isChecked()) {
                    user.setPassword("");
                    userDao.update(user);
                }
                // Only the OK button continues, through LoginSuccessDialogListener. Cancel has a
                // null listener, so it just closes the dialog and leaves the login screen open.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_login_title)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.dialog_login_message)
                        .setPositiveButton(R.string.button_ok, new LoginSuccessDialogListener(this))
                        .setNegativeButton(R.string.button_cancel, null)
                        .create();
                dialog.show();
            }
        }
    }
}
