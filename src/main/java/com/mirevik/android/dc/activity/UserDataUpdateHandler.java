/*
 * Reacts to the results that UserDataUpdateThread posts. Messages with what 2, 3 or any unknown
 * value finish UpdateUserDataActivity.
 */
package com.mirevik.android.dc.activity;

import android.os.Handler;
import android.os.Message;

final class UserDataUpdateHandler extends Handler {
    final UpdateUserDataActivity activity;

    UserDataUpdateHandler(UpdateUserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                activity.finish();
                break;

            // A what=1 message carries the return code in its Bundle. The activity finishes only
            // when that code is 1; any other code leaves it open.
            case 1:
                int code = msg.getData().getInt("code");
                if (code == 1) {
                    activity.finish();
                }
                break;

            case 2:
                activity.finish();
                break;

            case 3:
                activity.finish();
                break;
        }
        super.handleMessage(msg);
    }
}
