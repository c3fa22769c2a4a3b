/*
 * On click, clears the old, new and re-entered password fields of ModifyPasswordActivity; no
 * stored data changes.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;

final class ModifyPasswordClearListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordClearListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.oldPasswordLayout.setText("");
		activity.newPasswordLayout.setText("");
		activity.reinputPasswordLayout.setText("");
	}
}
