/*
 * Shows the child-bill input only while the piece count is greater than one, so multi-piece bills
 * can list their extra bill numbers.
 */
package com.mirevik.android.dc.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ChildBillVisibilityWatcher implements TextWatcher
{

	final NewBillActivity activity;

	ChildBillVisibilityWatcher(NewBillActivity activity) {
		super();
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		String piece = activity.pieceLayout.getText();
		// An empty piece count gives GONE, "1" gives GONE and "2" gives VISIBLE.
		int visibility = TextUtils.isEmpty(piece)?View.GONE:Integer.parseInt(piece)>1?View.VISIBLE:View.GONE;
		// Setting the visibility only when it differs avoids a redundant layout pass on every
		// keystroke.
		if(activity.childBillLayout.getVisibility() != visibility){
			activity.childBillLayout.setVisibility(visibility);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
