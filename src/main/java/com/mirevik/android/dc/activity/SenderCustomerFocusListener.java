/*
 * Auto-fills the sender fields from saved customers when one of them loses focus. It looks up by
 * whichever field was left and replaces all four sender fields on a match. It mirrors the receiver
 * listener but works on the from-side fields.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

import com.mirevik.android.dc.dao.CustomerDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.Customer;

final class SenderCustomerFocusListener
	implements android.view.View.OnFocusChangeListener
{

	final NewBillActivity activity;

	public final void onFocusChange(View view, boolean hasFocus) {
		// The lookup happens only on focus loss, so it searches with the completed entry.
		if (!hasFocus) {
			Customer customer = null;
			CustomerDao dao = (CustomerDao)DaoFactory.getInstance(activity).getDao(9);
			// Views are compared by identity with each layout's EditText, and a view that is none
			// of the four leaves customer null.
			if (view == activity.fromPersonLayout.getEditText()) {
				customer = dao.findByName(activity.fromPersonLayout.getText()); 
			} else if (view == activity.fromTelLayout.getEditText()) {
				customer = dao.findByTel(activity.fromTelLayout.getText());
			} else if (view == activity.fromMobileLayout.getEditText()) {
				customer = dao.findByMobile(activity.fromMobileLayout.getText());
			} else if (view == activity.fromAddressLayout.getEditText()) {
				customer = dao.findByAddress(activity.fromAddressLayout.getText());
			}
			// No match leaves the typed values alone, while a match overwrites all four fields,
			// including ones the user already edited.
			if (customer != null) {
				activity.fromPersonLayout.setText(customer.getName());
				activity.fromTelLayout.setText(customer.getTel());
				activity.fromMobileLayout.setText(customer.getMobile());
				activity.fromAddressLayout.setText(customer.getAddress());
			}
		}
	}

	SenderCustomerFocusListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
