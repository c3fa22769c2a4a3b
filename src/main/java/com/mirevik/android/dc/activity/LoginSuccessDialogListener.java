/*
 * OK-button handler for LoginResultCallback's local-login dialog. It opens MenuActivity and
 * finishes LoginActivity, so Back from the menu does not return to the login screen.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginSuccessDialogListener implements DialogInterface.OnClickListener {
    final LoginResultCallback owner;

    LoginSuccessDialogListener(LoginResultCallback loginResultCallback) {
        owner = loginResultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(owner.activity, MenuActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
