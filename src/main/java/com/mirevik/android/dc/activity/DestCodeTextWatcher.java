/*
 * Reruns the destination query after every edit of the watched text, so the results follow the
 * code as it is typed; the before-change and on-change callbacks do nothing.
 */
package com.mirevik.android.dc.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DestCodeTextWatcher implements TextWatcher {
	final SelectDestinationActivity activity;

	DestCodeTextWatcher(SelectDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.queryDestinations();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
