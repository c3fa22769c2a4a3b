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
		if (!hasFocus) {
			Customer customer = null;
			CustomerDao dao = (CustomerDao)DaoFactory.getInstance(activity).getDao(9);
			if (view == activity.senderNameView.getEditText()) {
				customer = dao.findByName(activity.senderNameView.getText()); 
			} else if (view == activity.senderTelView.getEditText()) {
				customer = dao.findByTel(activity.senderTelView.getText());
			} else if (view == activity.senderMobileView.getEditText()) {
				customer = dao.findByMobile(activity.senderMobileView.getText());
			} else if (view == activity.senderAddressView.getEditText()) {
				customer = dao.findByAddress(activity.senderAddressView.getText());
			}
			String msg = "customer = " + customer;
			
			if (customer != null) {
				activity.senderNameView.setText(customer.getName());
				activity.senderTelView.setText(customer.getTel());
				activity.senderMobileView.setText(customer.getMobile());
				activity.senderAddressView.setText(customer.getAddress());
			}
		}
	}

	SenderCustomerFocusListener(NewBillActivity newbillactivity) {
		super();
		activity = newbillactivity;
	}
}
