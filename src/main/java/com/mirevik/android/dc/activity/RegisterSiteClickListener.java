/*
 * Starts the registration site picker for a result tagged with request code 1.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

final class RegisterSiteClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSiteClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SelectSiteActivityForReg.class);
		activity.startActivityForResult(intent, 1);
	}
}
