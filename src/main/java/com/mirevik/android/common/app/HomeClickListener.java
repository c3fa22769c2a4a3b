/*
 * Click handler for the title bar back button: it opens MenuActivity, then finishes the current
 * activity, which also removes it from ActivityStack through BaseActivity.finish.
 */
package com.mirevik.android.common.app;

import android.content.Intent;
import android.view.View;

import com.mirevik.android.dc.activity.MenuActivity;

final class HomeClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	HomeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Intent homeIntent = new Intent(activity, MenuActivity.class);
		activity.startActivity(homeIntent);
		activity.finish();
	}
}
