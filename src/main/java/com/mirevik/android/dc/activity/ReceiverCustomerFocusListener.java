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
		if (!hasFocus) {
			Customer customer = null;
			CustomerDao dao = (CustomerDao)DaoFactory.getInstance(activity).getDao(9);
			if (view == activity.receiverNameView.getEditText()) {
				customer = dao.findByName(activity.receiverNameView.getText()); 
			} else if (view == activity.receiverTelView.getEditText()) {
				customer = dao.findByTel(activity.receiverTelView.getText());
			} else if (view == activity.receiverMobileView.getEditText()) {
				customer = dao.findByMobile(activity.receiverMobileView.getText());
			} else if (view == activity.receiverAddressView.getEditText()) {
				customer = dao.findByAddress(activity.receiverAddressView.getText());
			}
			if (customer != null) {
				activity.receiverNameView.setText(customer.getName());
				activity.receiverTelView.setText(customer.getTel());
				activity.receiverMobileView.setText(customer.getMobile());
				activity.receiverAddressView.setText(customer.getAddress());
			}
		}
	}

	ReceiverCustomerFocusListener(NewBillActivity newbillactivity) {
		super();
		activity = newbillactivity;
	}
}
