/*
 * Shows the result of a payment state query in a dialog. A non-empty list shows the first entry's
 * bill number, status, amount due, amount paid and trade time. A null or empty list shows a
 * message that no payment record exists. Both dialogs get a confirm button whose listener holds
 * this callback.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;

import com.mirevik.android.dc.model.PayStateEntity;
import com.mirevik.android.dc.task.PayStateCallback;

import java.util.List;

/**
 * 自取签收支付回调
 */
final class ScanZcqsPayStatusCallback implements PayStateCallback {
    final ScanZcqsActivity activity;

    ScanZcqsPayStatusCallback(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayStatesResult(List<PayStateEntity> payStates) {
        if (payStates != null && payStates.size() != 0) {
            // Any entries after the first are not shown.
            final PayStateEntity entity = payStates.get(0);
            // Only the exact status P reads as paid; any other value, W for example, reads as
            // awaiting payment.
            final String payStatus = entity.getPayStatus().equals("P") ? "已付款" : "等待付款";

            new AlertDialog.Builder(activity)
                    .setMessage(
                            "运单编号:" + entity.getBillNo() + "\n" +
                            "付款状态:" + payStatus + "\n" +
                            "应付金额:" + entity.getQueryAmount() + "\n" +
                            "实付金额:" + entity.getPayAmount() + "\n" +
                            "付款时间:" + entity.getTradeTime())
                            .setPositiveButton("确定",
                                    new PayStatusOkListener(this))
                            .create().show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("您所查询的单号不存在付款记录")
                    .setPositiveButton("确定",
                            new PayStatusNotFoundListener(this)).create().show();
        }
    }

}
