/*
 * Writes the state of the fj checkbox into the user config and switches the fj weight field
 * between two text resources, then saves the config.
 */
package com.mirevik.android.dc.activity.more;

import android.widget.CompoundButton;

import com.mirevik.android.dc.R;

final class FjCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final WeightBlueToothActivity activity;

	FjCheckChangeListener(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		// Reads fjCheckBox directly and ignores the buttonView and isChecked arguments.
		if (activity.fjCheckBox.isChecked()) { 			
			activity.fjWeightEdit.setText(R.string.edit_change_text);
			activity.getUserConfig().setIsfjCheck(true);
		} else {
			activity.fjWeightEdit.setText(R.string.edit_default_text);
			activity.getUserConfig().setIsfjCheck(false);
		}
		
		activity.saveUserConfig();
	}
}
