/*
 * After each text change, copies the current text of the fj, dj and qj weight fields into the user
 * config and saves it. Every call rewrites all three values, whichever field changed.
 */
package com.mirevik.android.dc.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

final class JminTextWatcher implements TextWatcher {
	final WeightBlueToothActivity activity;

	 JminTextWatcher(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// A null field is skipped, and its stored value stays unchanged.
		if (activity.fjWeightEdit != null) {
			activity.getUserConfig().setFjmin(activity.fjWeightEdit.getText().toString());
		}

		if (activity.djWeightEdit != null) {
			activity.getUserConfig().setDjmin(activity.djWeightEdit.getText().toString());
		}
		if (activity.qjWeightEdit != null) {
			activity.getUserConfig().setQjmin(activity.qjWeightEdit.getText().toString());
		}
		
		activity.saveUserConfig();
	}

	/**
	 * Only afterTextChanged does any work; TextWatcher requires the other two callbacks.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before,
			int count) {
	}
}
