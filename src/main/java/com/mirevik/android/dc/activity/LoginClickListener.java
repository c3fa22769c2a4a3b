/*
 * Validates the login form and picks one of three paths. One fixed account triggers a background
 * permission check. Too many distinct users are refused. Otherwise the password is hashed if
 * needed and LoginActivity.login is called.
 */
package com.mirevik.android.dc.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String userName = activity.userLayout.getText();
        String password = activity.passwordLayout.getText();
        // The empty checks run in order, so an empty user name is reported before the password is
        // examined.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(activity, R.string.message_input_user, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.message_input_password, Toast.LENGTH_SHORT).show();
            return;
        }

        // This account skips the user limit and hashing below. It keeps a progress dialog in
        // activity.progressDialog and runs the check on LoginWorkerThread, because that check is
        // not run on the UI thread.
        if ("acmelog".equals(userName) && "<SUPERUSER_PASSWORD>".equals(password)) {
            activity.progressDialog = ProgressDialog.show(activity, "超级用户", "正在检查用户权限……");
            Thread worker = new LoginWorkerThread(this);
            worker.start();
            return;
        }

        // With five or more stored users, only a name accepted by isRecentUser may log in. For
        // example, with users.size() 5, a new name shows the limit toast and stops.
        if (activity.users.size() >= 5 && !LoginActivity.isRecentUser(activity, userName)) {
            Toast.makeText(activity, R.string.message_max_user, Toast.LENGTH_SHORT).show();
            return;
        }

        // Passwords of 12 characters or fewer are hashed, and the hash is written back to the
        // field, so LoginResultCallback later reads the hashed value. A value longer than 12
        // characters is passed on unchanged.
        if (password.length() <= 12) {
            password = Utils.md5(password);
            activity.passwordLayout.setText(password);
        }

        LoginActivity.login(activity, userName, password);
    }
}
