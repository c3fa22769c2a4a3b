/*
 * Receives GetOrderInfoAsyncTask's code: 1 with an entity, or -3 or -999 with null.
 */
package com.mirevik.android.dc.task;

import com.mirevik.android.dc.model.OrderInfoEntity;

public interface OrderInfoCallback {

public void onOrderInfoResult(int result, OrderInfoEntity info);

}
