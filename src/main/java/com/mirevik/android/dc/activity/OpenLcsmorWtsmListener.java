/*
 * Menu callback that starts LcsmorWtsmActivity from the scan package each time execute runs, using
 * the MenuActivity given at construction as the context, without finishing the menu.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.dc.activity.scan.LcsmorWtsmActivity;

final class OpenLcsmorWtsmListener
    implements Callback
{

    final MenuActivity menuActivity;

    OpenLcsmorWtsmListener(MenuActivity activity)
    {
        menuActivity = activity;
    }

    @Override
    public final void execute()
    {
        menuActivity.startActivity(new Intent(menuActivity, LcsmorWtsmActivity.class));
    }
}
