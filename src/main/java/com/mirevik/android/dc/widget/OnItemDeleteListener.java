package com.mirevik.android.dc.widget;

/**
 * Told by a delete tap on a TableLayout row how many rows are left.
 */
public interface OnItemDeleteListener {
	void onItemDelete(int count);
}
