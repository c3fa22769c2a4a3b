/*
 * Background thread that collects the device's stored settings (server URLs, registration flags,
 * the update time of each data category, site code and name), the IMEI and the app version. It
 * posts them as a form map to a fixed logging endpoint. The response text goes to the login
 * activity's handler as a what=1 message under the key responseText. Running on its own thread
 * keeps the blocking HTTP call off the UI thread, where Android forbids network access.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.serial.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

final class LogUploadThread extends Thread {
    final LoginActivity activity;

    LogUploadThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every read from the UserConfig_Preferences file has a default. Missing URLs are sent as
        // the key's camel-case name, and missing flags and times as 0; for example, an
        // unregistered device sends isRegister=0.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "UserConfig_Preferences", Context.MODE_PRIVATE);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("serverUrl", sharedPreferences.getString("server_url", "serverUrl"));
        map.put("firstServerUrl", sharedPreferences.getString("first_server_url", "firstServerUrl"));
        map.put("spareServerUrl", sharedPreferences.getString("spare_server_url", "spareServerUrl"));
        map.put("isRegister", Integer.valueOf(sharedPreferences.getInt("is_register", 0)));
        map.put("imei", Utils.getImei(activity));
        map.put("versionName", Utils.getVersionName(activity));
        map.put("versionCode", Utils.getVersionCode(activity));
        // Site code and name come from the activity's UserConfig rather than directly from the
        // preferences read above.
        map.put("registerSiteCode", LoginActivity.getUserConfig(activity).getRegisterSiteCode());
        map.put("registerSiteName", LoginActivity.getUserConfig(activity).getRegisterSiteName());
        map.put("baseDataUpdateTime", Long.valueOf(sharedPreferences.getLong("base_data_update_time", 0L)));
        map.put("empDataUpdateTime", Long.valueOf(sharedPreferences.getLong("emp_data_update_time", 0L)));
        map.put("desDataUpdateTime", Long.valueOf(sharedPreferences.getLong("des_data_update_time", 0L)));
        map.put("deliveryDataUpdateTime", Long.valueOf(sharedPreferences.getLong("delivery_data_update_time", 0L)));
        map.put("exceptionDataUpdateTime", Long.valueOf(sharedPreferences.getLong("exception_data_update_time", 0L)));
        map.put("deliveryfeeDataUpdateTime", Long.valueOf(sharedPreferences.getLong("deliveryfee_data_update_time", 0L)));
        map.put("isXmppRegister", Integer.valueOf(sharedPreferences.getInt("is_xmpp_register", 0)));
        // isUninstall is sent as 1 on every run, whatever the stored state.
        map.put("isUninstall", 1);
        try {
            String serverUrl = "http://acmelog.example:9000/DataAnalysisServer";
            String url = serverUrl + "/app/AndroidLog.action";
            String responseText = HttpUtil.post(url, map);
            // Message.obtain takes a Message from the pool. The response text travels in a Bundle
            // because `what` can only carry an int.
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("responseText", responseText);
            msg.setData(data);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
