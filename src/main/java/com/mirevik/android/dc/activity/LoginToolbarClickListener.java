/*
 * Routes the login screen's toolbar buttons by view id. Call opens the dialer through the
 * CALL_BUTTON action, and SMS opens the messaging app by MIME type. Calculator starts an explicit
 * calculator component by package and class name, and More calls showMoreMenu.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

import com.mirevik.android.dc.R;

final class LoginToolbarClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginToolbarClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids outside these four cases fall through the switch, and nothing happens.
        switch (view.getId()) {
            case R.id.button_call: {
                Intent intent = new Intent("android.intent.action.CALL_BUTTON");
                activity.startActivity(intent);
                return;
            }

            case R.id.button_sms: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setType("vnd.android-dir/mms-sms");
                activity.startActivity(intent);
                return;
            }

            // The calculator is launched directly, with no check that the package is installed,
            // unlike MenuToolbarClickListener.
            case R.id.button_calculator: {
                Intent intent = new Intent();
                intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
                activity.startActivity(intent);
                break;
            }

            case R.id.button_more:
                activity.showMoreMenu();
                break;

        }
    }
}
