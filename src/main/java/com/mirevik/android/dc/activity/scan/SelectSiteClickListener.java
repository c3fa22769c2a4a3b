/*
 * Opens SelectSiteActivity for a result under request code 1. When the screen is embedded in a
 * host it is started from the parent, so the host receives the result; otherwise the screen starts
 * it itself.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirevik.android.dc.activity.SelectSiteActivity;

final class SelectSiteClickListener implements View.OnClickListener {
	final ScanActivity activity;

	SelectSiteClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SelectSiteActivity.class);
		Activity host = activity.getParent() != null ? activity.getParent() : activity;
		host.startActivityForResult(intent, 1);
	}
};
