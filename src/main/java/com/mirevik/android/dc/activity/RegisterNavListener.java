/*
 * Opens RegisterActivity when its view is clicked. LoginActivity stays on the back stack, so Back
 * returns to login.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

final class RegisterNavListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterNavListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
