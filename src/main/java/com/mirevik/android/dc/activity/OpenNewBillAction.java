/*
 * Menu callback whose execute() opens NewBillActivity over MenuActivity. The menu is not finished,
 * so Back returns to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;

final class OpenNewBillAction implements Callback {
    final MenuActivity activity;

    OpenNewBillAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(activity, NewBillActivity.class);
        activity.startActivity(intent);
    }
}
