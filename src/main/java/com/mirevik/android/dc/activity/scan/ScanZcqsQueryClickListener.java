/*
 * Queries the payment state of the entered bill number. An empty field is rejected with a long
 * toast. Otherwise GetPayStateAsyncTask runs with the activity's payStateCallback, which receives
 * the result.
 */
package com.mirevik.android.dc.activity.scan;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.GetPayStateAsyncTask;
import com.mirevik.android.dc.task.PayStateRequest;

import java.util.HashMap;

/**
 * 自取签收付款状态查询按钮击事件监听.
 */
final class ScanZcqsQueryClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsQueryClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 判断单号是否正确
        if (TextUtils.isEmpty(activity.scanHawbLayout.getText().toString())) {
            Toast.makeText(activity, R.string.message_hawb_error, Toast.LENGTH_LONG).show();
            return;
        }

        final GetPayStateAsyncTask task = new GetPayStateAsyncTask(activity, activity.payStateCallback);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Only emptiness is checked, so a number that breaks the save rules, such as one with 5
        // characters, is still sent.
        params.put("billNo", activity.scanHawbLayout.getText().toString());
        // The company code is fixed here and is not read from the screen.
        params.put("companyCode", "EXAMPLECO");
        task.execute(new PayStateRequest[]{new PayStateRequest("http://pay.example:8010/pay/ali/billPayQuery.action", params)});
    }
}
