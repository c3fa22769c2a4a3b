package com.mirevik.android.common.widget;

/**
 * Receives the first argument given to RowLayout.notifyValueChanged.
 */
public interface OnValueChangeListener {

    public abstract void onValueChanged(Object obj);
}
