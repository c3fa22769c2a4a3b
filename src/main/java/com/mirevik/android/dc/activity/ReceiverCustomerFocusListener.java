/*
 * Auto-fills the receiver fields from saved customers when one of them loses focus. The lookup
 * uses whichever field was left, by name, phone, mobile or address. On a match it overwrites all
 * four receiver fields.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

import com.mirevik.android.dc.dao.CustomerDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.Customer;

final class ReceiverCustomerFocusListener
	implements android.view.View.OnFocusChangeListener
{

	final NewBillActivity activity;

	public final void onFocusChange(View view, boolean hasFocus) {
		// Lookups run only on focus loss, so the search uses the finished value rather than every
		// keystroke.
		if (!hasFocus) {
			Customer customer = null;
			CustomerDao dao = (CustomerDao)DaoFactory.getInstance(activity).getDao(9);
			// Views are compared by identity with each layout's EditText, so a view that is not
			// one of these four triggers no lookup.
			if (view == activity.toPersonLayout.getEditText()) {
				customer = dao.findByName(activity.toPersonLayout.getText()); 
			} else if (view == activity.toTelLayout.getEditText()) {
				customer = dao.findByTel(activity.toTelLayout.getText());
			} else if (view == activity.toMobileLayout.getEditText()) {
				customer = dao.findByMobile(activity.toMobileLayout.getText());
			} else if (view == activity.toAddressLayout.getEditText()) {
				customer = dao.findByAddress(activity.toAddressLayout.getText());
			}
			// With no match the fields keep what the user typed, and with a match every field is
			// replaced, including ones already edited.
			if (customer != null) {
				activity.toPersonLayout.setText(customer.getName());
				activity.toTelLayout.setText(customer.getTel());
				activity.toMobileLayout.setText(customer.getMobile());
				activity.toAddressLayout.setText(customer.getAddress());
			}
		}
	}

	ReceiverCustomerFocusListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
