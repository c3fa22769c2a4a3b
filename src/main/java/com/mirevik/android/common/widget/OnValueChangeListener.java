/*
 * Gets one changed value; notifyValueChanged forwards only its first argument.
 */
package com.mirevik.android.common.widget;

public interface OnValueChangeListener {

    void onValueChanged(Object value);
}
