/*
 * Toggles the six-month option on the pay screen by putting the month count into the edit field
 * and swapping the button backgrounds.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

import com.mirevik.android.dc.R;

final class SixMonthToggleListener
	implements android.view.View.OnClickListener
{

	final PayInfoActivity activity;

	public final void onClick(View view) {
		// A true halfYearSelected means the next click selects six months, so the flag is cleared
		// on selection and set again on deselection.
		if (activity.halfYearSelected) {
			activity.halfYearButton.setBackgroundResource(R.drawable.one_year_press1);
			activity.payMonthEdit.setText("6");
			activity.halfYearSelected = false;
			// Setting oneYearSelected to true resets the twelve-month toggle, so its next click
			// selects twelve months again.
			activity.oneYearSelected = true;
			activity.oneYearButton.setBackgroundResource(R.drawable.one_year);
		} else {
			activity.halfYearButton.setBackgroundResource(R.drawable.one_year);
			// Deselecting falls back to one month, and the new text makes the pay total be
			// recomputed from it.
			activity.payMonthEdit.setText("1");
			activity.halfYearSelected = true;
		}
	}

	SixMonthToggleListener(PayInfoActivity payinfoactivity) {
		super();
		activity = payinfoactivity;
	}
}
