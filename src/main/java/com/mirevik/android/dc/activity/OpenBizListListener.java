/*
 * Menu callback that starts BizListActivity from the MenuActivity given at construction each time
 * execute runs, and leaves the menu activity running.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;

final class OpenBizListListener
    implements Callback
{

    final MenuActivity menuActivity;

    OpenBizListListener(MenuActivity activity)
    {
        menuActivity = activity;
    }

    @Override
    public final void execute()
    {
        menuActivity.startActivity(new Intent(menuActivity, BizListActivity.class));
    }
}
