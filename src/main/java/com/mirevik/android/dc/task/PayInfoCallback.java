/*
 * Receives GetPayInfoAsyncTask's code: 1 with an entity, or -3 or -999 with null.
 */
package com.mirevik.android.dc.task;

import com.mirevik.android.dc.model.PayInfoEntity;

public interface PayInfoCallback {

public void onPayInfoResult(int result, PayInfoEntity info);

}
