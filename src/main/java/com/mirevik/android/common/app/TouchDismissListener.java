/*
 * Touch interceptor for the more-menu popup. A touch outside it arrives as ACTION_OUTSIDE because
 * the popup is outside-touchable, and that touch dismisses the popup; returning false lets normal
 * handling continue.
 */
package com.mirevik.android.common.app;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	final BaseActivity activity;
	
	TouchDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
		}

		return false;
	}
}
