/*
 * Sends this build's version code, the device IMEI and the six stored data update times to the
 * server's checkVersion action, then passes the reply to a ReturnCodeHandler that wraps a
 * VersionNotifyHandler. Every value is read from the shared UserConfig, and the task returns
 * nothing; any exception is printed and swallowed.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.response.VersionNotifyHandler;
import com.mirevik.android.dc.model.UserConfig;

import java.util.HashMap;
import java.util.Map;

public class CheckVersionBgTask implements Task {

    private Context context;

    public CheckVersionBgTask(Context context) {
        this.context = context;
    }

    private int getVersionCode() {
        // Stays -1 when the package manager cannot find this app's own package.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public final void execute() {
        try {
            // The address is read from UserConfig on each run, so a URL changed with setServerUrl
            // is used next time even before it is saved.
            String url = UserConfig.getInstance(context).getServerUrl() + "/DataCollectionInterface/checkVersion.action";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("versionCode",getVersionCode());
            // A stored time of 0 is sent as 1: a base set never downloaded sends
            // baseDataUpdateTime=1, while a stored 5000 goes out as 5000. The same rule applies to
            // each of the six times.
            params.put("baseDataUpdateTime", UserConfig.getInstance(context).getBaseDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getBaseDataUpdateTime());
            params.put("empDataUpdateTime", UserConfig.getInstance(context).getEmpDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getEmpDataUpdateTime());
            params.put("deliveryUpdateTime", UserConfig.getInstance(context).getDeliveryDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getDeliveryDataUpdateTime());
            params.put("exceptionUpdateTime", UserConfig.getInstance(context).getExceptionDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getExceptionDataUpdateTime());
            params.put("destUpdateTime", UserConfig.getInstance(context).getDestDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getDestDataUpdateTime());
            params.put("deliveryFeeUpdateTime", UserConfig.getInstance(context).getDeliveryFeeDataUpdateTime() == 0 ? 1L : UserConfig.getInstance(context).getDeliveryFeeDataUpdateTime());
            params.put("imei", com.mirevik.android.dc.serial.Utils.getImei(context));
            String result = HttpUtil.request(url, params);
            new ReturnCodeHandler(new VersionNotifyHandler()).handle(context, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
