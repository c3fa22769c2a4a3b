/*
 * Toggles the twelve-month option by setting the month count and swapping the button backgrounds,
 * and it clears the six-month selection when it selects twelve months.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

import com.mirevik.android.dc.R;

final class TwelveMonthToggleListener
	implements android.view.View.OnClickListener
{

	final PayInfoActivity activity;

	public final void onClick(View view) {
		// A true oneYearSelected means this click selects twelve months, and the flag is cleared
		// so the next click deselects.
		if (activity.oneYearSelected) {
			activity.oneYearButton.setBackgroundResource(R.drawable.one_year_press1);
			activity.payMonthEdit.setText("12");
			activity.oneYearSelected = false;
			// Setting halfYearSelected to true returns the six-month toggle to its unselected
			// state.
			activity.halfYearSelected = true;
			activity.halfYearButton.setBackgroundResource(R.drawable.one_year);
		} else {
			activity.oneYearButton.setBackgroundResource(R.drawable.one_year);
			// Deselecting falls back to one month rather than clearing the field, so the total
			// shows a one-month price.
			activity.payMonthEdit.setText("1");
			activity.oneYearSelected = true;
		}
	}

	TwelveMonthToggleListener(PayInfoActivity payinfoactivity) {
		super();
		activity = payinfoactivity;
	}
}
