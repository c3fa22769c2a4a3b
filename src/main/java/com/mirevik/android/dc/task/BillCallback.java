/*
 * Callback receiving a bill task's status code and the parsed bills, which may be null.
 */
package com.mirevik.android.dc.task;

import com.mirevik.android.dc.response.CustomerBills;

import java.util.List;

public interface BillCallback {

public void onBillResult(int result, List<CustomerBills> bills);

}
