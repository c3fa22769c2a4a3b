/*
 * Acts on the registration check result for LoginActivity. When the result is 1 and the device is
 * not registered, it opens RegisterActivity. When the device is registered, it shows site, IMEI
 * and SIM on the login screen. Any other result does nothing.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;

import com.mirevik.android.dc.task.UploadResultCallback;
import com.mirevik.android.dc.serial.Utils;

final class RegisterCheckCallback implements UploadResultCallback {
    final LoginActivity activity;

    RegisterCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadResult(int result) {
        // isRegister must equal 1 to count as registered; 0 or any other value opens registration.
        // LoginActivity is not finished here, so Back returns to it.
        if (result == 1) {
            if (LoginActivity.getUserConfig(activity).getIsRegister() != 1) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                activity.startActivity(intent);
            } else {
                // The numeric site code and the name are joined with a slash; for example, code
                // 1024 and name North display as "1024/North".
                String siteCode = String.valueOf(LoginActivity.getUserConfig(activity).getRegisterSiteCode());
                String siteName = LoginActivity.getUserConfig(activity).getRegisterSiteName();
                activity.siteCodeView.setText(siteCode + "/" + siteName);

                String imei = Utils.getImei(activity);
                activity.imeiView.setText(imei);

                activity.simView.setText(LoginActivity.getUserConfig(activity).getSimNumber());
            }
        }
    }
}
