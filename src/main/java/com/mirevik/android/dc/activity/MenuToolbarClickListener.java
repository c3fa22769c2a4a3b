/*
 * Routes the menu screen's toolbar buttons by view id. Call and SMS open the dialer and the
 * messaging app through implicit intents, and More calls showMoreMenu. Calculator searches the
 * installed applications and launches the calculator component only when its package is found.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.mirevik.android.dc.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class MenuToolbarClickListener implements android.view.View.OnClickListener {
    final MenuActivity activity;

    MenuToolbarClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_call: {
                Intent intent = new Intent("android.intent.action.CALL_BUTTON");
                activity.startActivity(intent);
                return;
            }

            case R.id.button_sms: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setType("vnd.android-dir/mms-sms");
                activity.startActivity(intent);
                return;
            }

            case R.id.button_calculator: {
                PackageManager packageManager = activity.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their
                // data. The list is sorted by display name, which only changes the order of the
                // search.
                List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                Collections.sort(list, new android.content.pm.ApplicationInfo.DisplayNameComparator(packageManager));
                Iterator<ApplicationInfo> iterator = list.iterator();
                // Works like a while(hasNext) loop. It does not stop at a match, so each entry
                // whose package name equals com.android.calculator2, ignoring case, starts the
                // activity, and a device without that package does nothing.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ApplicationInfo applicationInfo = iterator.next();
                    if ("com.android.calculator2".equalsIgnoreCase(applicationInfo.packageName)) {
                        Intent intent = new Intent();
                        intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
                        activity.startActivity(intent);
                    }
                } while (true);
                break;
            }

            // Any other id matches no case and is ignored.
            case R.id.button_more:
                activity.showMoreMenu();
                break;

        }
    }
}
