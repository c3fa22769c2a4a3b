/*
 * Handler bound to LoginActivity. handleMessage only delegates to Handler's default handling, so
 * messages sent here, such as LogUploadThread's, cause no action.
 */
package com.mirevik.android.dc.activity;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
