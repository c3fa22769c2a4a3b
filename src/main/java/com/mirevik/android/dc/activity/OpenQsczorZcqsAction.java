/*
 * Menu callback whose execute() opens QsczorZcqsActivity on top of MenuActivity. The menu is not
 * finished, so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.QsczorZcqsActivity;

final class OpenQsczorZcqsAction implements Callback {
    final MenuActivity activity;

    OpenQsczorZcqsAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, QsczorZcqsActivity.class);
        activity.startActivity(intent);
    }
}
