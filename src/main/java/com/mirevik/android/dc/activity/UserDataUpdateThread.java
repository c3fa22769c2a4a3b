/*
 * Background thread that asks the server for employee data updates. It sends the last update time
 * stored in UserConfig and the device IMEI, and feeds the JSON reply through ReturnCodeHandler,
 * which wraps EmpRemovalSyncHandler. It then reports to the activity's handler: what 1 with the
 * returned code on success, what 2 on a network failure, what 3 when the reply cannot be parsed.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.os.Message;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.response.EmpRemovalSyncHandler;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

final class UserDataUpdateThread extends Thread {
    final UpdateUserDataActivity activity;

    UserDataUpdateThread(UpdateUserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            UserConfig config = UserConfig.getInstance(activity);
            // The endpoint path is appended to the configured server URL, so the URL stored in
            // UserConfig decides which server is contacted.
            String serverUrl = config.getServerUrl();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("baseDataUpdateTime", Long.valueOf(config.getEmpDataUpdateTime()));
            map.put("imei", Utils.getImei(activity));
            String result = HttpUtil.post(serverUrl + "/DataCollectionInterface/updateEmpData.action", map);
            EmpRemovalSyncHandler handler = new EmpRemovalSyncHandler();
            // handle returns the code that UserDataUpdateHandler tests. Only 1 closes the activity
            // there; any other value keeps it open.
            int code = (new ReturnCodeHandler(handler)).handle(activity, result);

            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            msg.setData(bundle);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } catch (ClientProtocolException e) {
            activity.handler.sendEmptyMessage(2);
            e.printStackTrace();
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(2);
            e.printStackTrace();
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }

        super.run();
    }
}
