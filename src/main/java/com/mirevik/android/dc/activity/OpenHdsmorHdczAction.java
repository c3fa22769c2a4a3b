/*
 * Menu callback whose execute() opens HdsmorHdczActivity on top of MenuActivity. The menu is not
 * finished, so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.HdsmorHdczActivity;

final class OpenHdsmorHdczAction implements Callback {
    final MenuActivity activity;

    OpenHdsmorHdczAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, HdsmorHdczActivity.class);
        activity.startActivity(intent);
    }
}
