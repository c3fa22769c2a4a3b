/*
 * Menu callback whose execute() opens ZdsmorCdjsmActivity on top of MenuActivity. The menu is not
 * finished, so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.ZdsmorCdjsmActivity;

final class OpenZdsmorCdjsmAction implements Callback {
    final MenuActivity activity;

    OpenZdsmorCdjsmAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, ZdsmorCdjsmActivity.class);
        activity.startActivity(intent);
    }
}
