/*
 * Handles the confirm button on the company info screen. It marks the item as checked, clears the
 * first-run flag, resets the base data update time to 0 and saves the config. It then deletes the
 * local SQLite database and moves the user to registration.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

final class CompanyInfoConfirmListener implements android.view.View.OnClickListener {
    final CompanyInfoActivity activity;

    CompanyInfoConfirmListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserConfig.getInstance(activity).setCheckItem(true);
        UserConfig.getInstance(activity).setFirstIn(false);
        UserConfig.getInstance(activity).setBaseDataUpdateTime(0L);
        // save is called once, after all three setters, so the three changes are written in a
        // single call.
        UserConfig.getInstance(activity).save(activity);
        new DCSQLiteOpenHelper(activity);
        DCSQLiteOpenHelper.deleteLocalDatabase(activity);
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        // Finishing the activity takes the company info screen off the back stack, so pressing
        // Back in RegisterActivity does not return to it.
        activity.finish();
    }
}
