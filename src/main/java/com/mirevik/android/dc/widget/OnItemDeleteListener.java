package com.mirevik.android.dc.widget;

/**
 * Has no methods. TableLayout only stores an instance of it.
 */
public abstract interface OnItemDeleteListener {
}
