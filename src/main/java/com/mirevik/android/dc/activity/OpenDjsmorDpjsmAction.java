/*
 * Menu callback whose execute() opens DjsmorDpjsmActivity on top of MenuActivity. The menu is not
 * finished, so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.DjsmorDpjsmActivity;

final class OpenDjsmorDpjsmAction implements Callback {
    final MenuActivity activity;

    OpenDjsmorDpjsmAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, DjsmorDpjsmActivity.class);
        activity.startActivity(intent);
    }
}
