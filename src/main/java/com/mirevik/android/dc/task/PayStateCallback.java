/*
 * Receives payment states: null on failure or cancellation, otherwise a list that may be empty.
 */
package com.mirevik.android.dc.task;

import com.mirevik.android.dc.model.PayStateEntity;

import java.util.List;

public interface PayStateCallback {

public void onPayStatesResult(List<PayStateEntity> states);

}
