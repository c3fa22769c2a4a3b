/*
 * Menu callback whose execute() opens SjsmorFjsmActivity on top of MenuActivity. The menu is not
 * finished, so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.SjsmorFjsmActivity;

final class OpenSjsmorFjsmAction implements Callback {
    final MenuActivity activity;

    OpenSjsmorFjsmAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, SjsmorFjsmActivity.class);
        activity.startActivity(intent);
    }
}
