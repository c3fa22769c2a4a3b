package com.mirevik.android.common.app;

import android.view.View;

/**
 * A click listener that does nothing but consume the click event.
 */
final class NoOpClickListener implements View.OnClickListener {
	/**
	 * The activity is kept but never read. Clicks are consumed with no effect.
	 */
	final BaseActivity activity;
	
	NoOpClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
	}
}
