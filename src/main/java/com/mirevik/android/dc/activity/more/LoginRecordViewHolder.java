/*
 * Holds a login row's content text view, so recycled rows skip the lookup.
 */
package com.mirevik.android.dc.activity.more;

import android.widget.TextView;

final class LoginRecordViewHolder {
	final LoginRecordAdapter adapter;
	TextView contentText;

	LoginRecordViewHolder(LoginRecordAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
