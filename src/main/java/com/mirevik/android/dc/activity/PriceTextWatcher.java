/*
 * Recomputes the pay total whenever the month count changes. It uses the stored 6- or 12-month
 * discount when that count is entered and its discount is known, and otherwise charges the plain
 * rate per month.
 */
package com.mirevik.android.dc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

final class PriceTextWatcher
	implements TextWatcher
{

	final PayInfoActivity activity;

	public final void afterTextChanged(Editable editable) {
		activity.originalPrice = activity.payMonthEdit.getText().toString();
		// An empty field counts as 0 months, which shows "0.0" through the last branch.
		if (activity.originalPrice.equals("")) {
			activity.originalPrice = "0";
		}
		final int selectedMonth = Integer.parseInt(activity.originalPrice);
		// The 6-month discount lives in preferentialPrice, and if it has not loaded yet the
		// undiscounted branch is used.
		if(selectedMonth == 6 && activity.preferentialPrice != null){
			// With 6 months, a discount of "0.1" and a rate of 10, the total is 6 × 0.9 × 10 = 54,
			// shown as 54.00 after half-up rounding.
			double d = (float)selectedMonth * (1.0F - Float.parseFloat(activity.preferentialPrice)) * activity.discountRate;
			BigDecimal bigDecimal = new BigDecimal(d);
			activity.payTotalView.setText((new StringBuilder()).append(bigDecimal.setScale(2, 4)).toString());
		} else if (selectedMonth == 12 && activity.payTotal != null) {
			double d = (float)selectedMonth * (1.0F - Float.parseFloat(activity.payTotal)) * activity.discountRate;
			BigDecimal bigDecimal = new BigDecimal(d);
			activity.payTotalView.setText((new StringBuilder()).append(bigDecimal.setScale(2, 4)).toString());
		} else {
			// For other counts the total is simply months × rate, so 3 months at a rate of 10
			// gives "30.0", with no rounding to two decimals.
			activity.payTotalView.setText((new StringBuilder(String.valueOf(selectedMonth * activity.discountRate * 1.0D))).toString());
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	PriceTextWatcher(PayInfoActivity payinfoactivity) {
		super();
		activity = payinfoactivity;
	}
}
