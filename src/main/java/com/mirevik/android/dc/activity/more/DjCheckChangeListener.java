package com.mirevik.android.dc.activity.more;

import android.widget.CompoundButton;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;

final class DjCheckChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final WeightBlueToothActivity activity;

	DjCheckChangeListener(WeightBlueToothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checking stores the flag as true. Unchecking only resets the text, because this listener
		// never clears the stored flag.
		if (activity.djCheckBox.isChecked()) {
			activity.djWeightEdit.setText(R.string.edit_change_text);
			UserConfig.getInstance(activity).setIsdjCheck(true);
		} else {
			activity.djWeightEdit.setText(R.string.edit_default_text);
		}
		activity.showSaveButton();
	}
}
