/*
 * Form screen for entering a new waybill on top of ScanBaseActivity. onCreate binds every field
 * layout, sets defaults, attaches helper listeners and, when the intent carries bill set to true,
 * prefills the sender, receiver, waybill and order fields. Codes from the scanner or from child
 * screens land in the waybill, order, return-bill, destination or child-bill fields. The
 * package-private fields and the createBill, getChildBills, saveBill and saveCustomer methods are
 * reachable by the helper classes in this package that receive this activity. A weight broadcast
 * receiver is registered in onStart and unregistered in onStop.
 */
package com.mirevik.android.dc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.widget.CheckBoxLayout;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.BillDao;
import com.mirevik.android.dc.dao.ChildBillDao;
import com.mirevik.android.dc.dao.CustomerDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.ChildBill;
import com.mirevik.android.dc.model.Customer;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.widget.DeliveryDialogLayout;
import com.mirevik.android.dc.widget.SelectInActivityLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Newbill activity which provide create area supported by some component
 * 
 * */
public class NewBillActivity extends ScanBaseActivity {

	EditTextLayout hawbLayout;
	SelectInActivityLayout destinationLayout;
	EditTextLayout orderCodeLayout;
	EditTextLayout weightLayout;
	EditTextLayout pieceLayout;
	SelectInActivityLayout childBillLayout;
	ListDialogLayout paymentTypeLayout;
	EditTextLayout freightLayout;
	EditTextLayout agencyReceiptLayout;
	CheckBoxLayout checksLayout;
	DeliveryDialogLayout deliveryTypeLayout;
	ListDialogLayout goodsTypeLayout;
	ListDialogLayout serviceTypeLayout;
	CheckBoxLayout smsNotifyCheckBox;
	EditTextLayout returnBillLayout;
	EditTextLayout fromPersonLayout;
	EditTextLayout fromTelLayout;
	EditTextLayout fromMobileLayout;
	EditTextLayout fromAddressLayout;
	EditTextLayout toPersonLayout;
	EditTextLayout toTelLayout;
	EditTextLayout toMobileLayout;
	EditTextLayout toAddressLayout;
	Handler handler;
	/**
	 * Order id from the launching intent; stays null unless the activity was opened with bill set.
	 */
	String orderId;

	/**
	 * Set to true only when the form was prefilled from the intent.
	 */
	boolean fromBill = false;

	private Button rightSaveButton;
	private Button scanButton;

	/**
	 * These listeners are built during construction, before onCreate runs, so they exist by the
	 * time onCreate attaches them.
	 */
	private View.OnClickListener selectClickListener = new NewBillClickListener(this);

	private TextWatcher pieceWatcher = new ChildBillVisibilityWatcher(this);

	private View.OnFocusChangeListener senderFocusListener = new SenderCustomerFocusListener(this);

	private View.OnFocusChangeListener receiverFocusListener = new ReceiverCustomerFocusListener(this);

	private View.OnClickListener saveClickListener = new SaveBillClickListener(this);

	private View.OnClickListener scanClickListener = new ScanClickListener(this);

	// 将扫描结果填入当前获得焦点的输入框
	@Override
	protected final void onCodeScanned(String code) {
		// Focus is checked in this order; when none of the three code fields has focus the scanned
		// code is dropped.
		if (hawbLayout.getEditText().hasFocus()) {
			hawbLayout.setText(code);
		} else if (orderCodeLayout.getEditText().hasFocus()) {
			orderCodeLayout.setText(code);
		} else if (returnBillLayout.getEditText().hasFocus()) {
			returnBillLayout.setText(code);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 returns a destination code and name: the code is kept as the value and
		// the name shown as text.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				String destinationCode = data.getStringExtra("dest_code");
				String destinationName = data.getStringExtra("dest_name");
				destinationLayout.setValueAndText(destinationCode, destinationName);
			}
		} else if (requestCode == 99) {
			if (resultCode == Activity.RESULT_OK) {
				// For request 99 the child bill value and its count text come back as strings;
				// getChildBills later splits that value on commas.
				String childBill = data.getStringExtra("child_bill");
				String childBillCounts = data.getStringExtra("child_bill_counts");
				childBillLayout.setValueAndText(childBill, childBillCounts);
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				// Each returned code overwrites the waybill field, so only the last one stays: a
				// result of A, B leaves B.
				ArrayList<String> codes = data.getStringArrayListExtra("RESULT");
				for (int i = 0; i < codes.size(); i++) {
					String code = codes.get(i);
					hawbLayout.setText(code);
				}

			}

		}

		// super runs for every request code, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定界面 标题
		this.setContentView(R.layout.activity_newbill);
		setTitleResource(R.string.title_qjld);

		hawbLayout = (EditTextLayout) findViewById(R.id.layout_hawb);
		destinationLayout = (SelectInActivityLayout) findViewById(R.id.layout_destination);
		orderCodeLayout = (EditTextLayout) findViewById(R.id.layout_order_code);
		weightLayout = (EditTextLayout) findViewById(R.id.layout_weight);
		// Defaults are weight 0.0, piece count 1 and freight 0, so createBill has numbers to parse
		// even when the user never edits these fields.
		weightLayout.setText("0.0");
		pieceLayout = (EditTextLayout) findViewById(R.id.layout_piece);
		pieceLayout.setText("1");
		childBillLayout = (SelectInActivityLayout) findViewById(R.id.layout_child_bill);
		paymentTypeLayout = (ListDialogLayout) findViewById(R.id.layout_payment_type);
		freightLayout = (EditTextLayout) findViewById(R.id.layout_freight);
		freightLayout.setText("0");
		agencyReceiptLayout = (EditTextLayout) findViewById(R.id.layout_agency_receipt);
		checksLayout = (CheckBoxLayout) findViewById(R.id.layout_checks);
		deliveryTypeLayout = (DeliveryDialogLayout) findViewById(R.id.layout_delivery_type);
		goodsTypeLayout = (ListDialogLayout) findViewById(R.id.layout_goods_type);
		serviceTypeLayout = (ListDialogLayout) findViewById(R.id.layout_service_type);
		smsNotifyCheckBox = (CheckBoxLayout) findViewById(R.id.layout_sms_notify);
		returnBillLayout = (EditTextLayout) findViewById(R.id.layout_return_bill);
		fromPersonLayout = (EditTextLayout) findViewById(R.id.layout_from_person);
		fromTelLayout = (EditTextLayout) findViewById(R.id.layout_from_tel);
		fromMobileLayout = (EditTextLayout) findViewById(R.id.layout_from_mobile);
		fromAddressLayout = (EditTextLayout) findViewById(R.id.layout_from_address);
		toPersonLayout = (EditTextLayout) findViewById(R.id.layout_to_person);
		toTelLayout = (EditTextLayout) findViewById(R.id.layout_to_tel);
		toMobileLayout = (EditTextLayout) findViewById(R.id.layout_to_mobile);
		toAddressLayout = (EditTextLayout) findViewById(R.id.layout_to_address);

		// The piece watcher reacts to edits of the piece count, which also decides in
		// getChildBills whether child bills are built.
		pieceLayout.getEditText().addTextChangedListener(pieceWatcher);
		destinationLayout.setOnClickListener(selectClickListener);
		childBillLayout.setOnClickListener(selectClickListener);

		// One shared focus listener covers all four sender fields, and another below covers the
		// four receiver fields.
		fromPersonLayout.getEditText().setOnFocusChangeListener(senderFocusListener);
		fromTelLayout.getEditText().setOnFocusChangeListener(senderFocusListener);
		fromMobileLayout.getEditText().setOnFocusChangeListener(senderFocusListener);
		fromAddressLayout.getEditText().setOnFocusChangeListener(senderFocusListener);

		toPersonLayout.getEditText().setOnFocusChangeListener(receiverFocusListener);
		toTelLayout.getEditText().setOnFocusChangeListener(receiverFocusListener);
		toMobileLayout.getEditText().setOnFocusChangeListener(receiverFocusListener);
		toAddressLayout.getEditText().setOnFocusChangeListener(receiverFocusListener);

		Intent intentBill = getIntent();
		// Prefill happens only when the intent carries bill as true; the order id is both shown in
		// the order field and kept in orderId.
		if (intentBill.getBooleanExtra("bill", false)) {
			fromBill = true;
			hawbLayout.setText(intentBill.getStringExtra("hawb"));
			fromPersonLayout.setText(intentBill.getStringExtra("sender"));
			fromMobileLayout.setText(intentBill.getStringExtra("senderPhone"));
			fromAddressLayout.setText(intentBill.getStringExtra("senderAddr"));
			toPersonLayout.setText(intentBill.getStringExtra("receiver"));
			toMobileLayout.setText(intentBill.getStringExtra("receiverPhone"));
			toAddressLayout.setText(intentBill.getStringExtra("receiverAddr"));
			orderCodeLayout.setText(intentBill.getStringExtra("orderId"));
			orderId = intentBill.getStringExtra("orderId");
		}

		handler = new NewBillHandler(this);

		rightSaveButton = (Button) findViewById(R.id.button_right_save);
		rightSaveButton.setOnClickListener(saveClickListener);

		scanButton = (Button) findViewById(R.id.button_start_scan);
		// serialPort comes from ScanBaseActivity: without one the button uses scanClickListener,
		// otherwise startScanListener.
		if (serialPort == null) {
			scanButton.setOnClickListener(scanClickListener);
		} else {
			scanButton.setOnClickListener(startScanListener);
		}
	}

	@Override
	protected void onStop() {
		// Pairs with the registerReceiver call in onStart; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(weightReceiver);
		super.onStop();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			String childBill = childBillLayout.getValue();
			// A child bill counts only when the value is non-empty and splits into at least one
			// piece; a value of just a comma splits into zero pieces and counts as none.
			boolean hasChildBill = !TextUtils.isEmpty(childBill) && childBill.split(",").length > 0;
			// 既无子单也无运单号时直接退出，否则先确认
			boolean isBillEmpty = !hasChildBill && TextUtils.isEmpty(hawbLayout.getText());
			// Example: no child bills and an empty waybill finish the screen at once, while a
			// waybill of 123 opens the confirm dialog, whose OK button uses FinishClickListener.
			if (!isBillEmpty) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_exit_scan_title)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(R.string.dialog_exit_scan_message)
						.setPositiveButton(R.string.button_ok,
								new FinishClickListener(this))
						.setNegativeButton(R.string.button_cancel, null)
						.create().show();
				// Returning true consumes the back key so the dialog stays up instead of the
				// default back handling.
				return true;
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// saves the bill first, then its child bills
	final boolean saveBill(Bill bill, List<ChildBill> childBillList) {
		boolean saved = false;

		DaoFactory factory = DaoFactory.getInstance(this);
		BillDao billDao = (BillDao) (factory.getDao(4));
		// Returns true only when the bill insert gives an id other than -1 and insertAll throws
		// nothing; an exception there is printed and false returned, with the bill row already
		// inserted.
		long id = billDao.insert(bill);
		if (id != -1) {
			ChildBillDao childBillDao = (ChildBillDao) factory
					.getDao(5);
			try {
				childBillDao.insertAll(childBillList);
				saved = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saved;
	}

	// 件数大于1时按子单号生成子单
	List<ChildBill> getChildBills(Bill bill) {
		List<ChildBill> childBills = new ArrayList<ChildBill>();
		// Child bills are built only for more than one piece; for a null or 1 piece the list stays
		// empty. Example: piece 3 and value A1,A2,A3 give three child bills, each with the parent
		// waybill and export flag 0.
		if (bill.getPiece() != null && bill.getPiece().intValue() > 1) {
			// An empty value still splits into one empty string, giving one child bill with an
			// empty child number.
			for (String childHawb : childBillLayout.getValue().split(",")) {
				ChildBill childBill = new ChildBill();
				childBill.setHawb(bill.getHawb());
				childBill.setChildHawb(childHawb);
				childBill.setExportFlag(0);
				childBills.add(childBill);
			}
			return childBills;
		}
		return childBills;
	}

	// 新客户则新增，已有客户则累加排序并更新联系方式
	void saveCustomer(String name, String tel, String mobile, String address) {
		// An empty name skips the save entirely.
		if (!TextUtils.isEmpty(name)) {
			CustomerDao customerDao = (CustomerDao) DaoFactory.getInstance(this).getDao(9);
			// Lookup is by name only, so contacts with the same name share one record.
			Customer customer = customerDao.findByName(name);
			if (customer == null) {
				Customer newCustomer = new Customer();
				newCustomer.setName(name);
				newCustomer.setTel(tel);
				newCustomer.setMobile(mobile);
				newCustomer.setAddress(address);
				// A new customer starts at sort 0.
				newCustomer.setSort(0L);
				customerDao.insert(newCustomer);
			} else {
				// An existing customer's sort goes up by one per save, for example 4 to 5, and its
				// tel, mobile and address are overwritten with the given values even when empty.
				customer.setSort(customer.getSort() + 1L);
				customer.setTel(tel);
				customer.setMobile(mobile);
				customer.setAddress(address);
				customerDao.update(customer);
			}
		}
	}

	/**
	 * Builds a Bill from the current form text; numeric fields are parsed only when non-empty, and
	 * non-numeric text there makes parseFloat or parseInt throw NumberFormatException.
	 */
	Bill createBill() {
		Bill bill = new Bill();
		bill.setOrderCode(orderCodeLayout.getText());
		bill.setHawb(hawbLayout.getText());
		// Destination and delivery codes are set only when chosen, otherwise the Bill keeps its
		// own default.
		if (!TextUtils.isEmpty(destinationLayout.getValue())) {
			bill.setDestinationCode(destinationLayout.getValue());
		}
		if (!TextUtils.isEmpty(weightLayout.getText())) {
			bill.setWeight(Float.parseFloat(weightLayout.getText()));
		}
		if (!TextUtils.isEmpty(pieceLayout.getText())) {
			bill.setPiece(Integer.parseInt(pieceLayout.getText()));
		}
		if (!TextUtils.isEmpty(freightLayout.getText())) {
			bill.setFreight(Float.parseFloat(freightLayout.getText()));
		}
		bill.setPaymentType(paymentTypeLayout.getText());
		if (!TextUtils.isEmpty(agencyReceiptLayout.getText())) {
			bill.setAgencyReceipt(Float.parseFloat(agencyReceiptLayout.getText()));
		}
		// Checkboxes are stored as 1 for checked and 0 otherwise.
		bill.setChecksFlag(checksLayout.isChecked() ? 1 : 0);
		if (!TextUtils.isEmpty(deliveryTypeLayout.getValue())) {
			bill.setDeliveryTypeCode(deliveryTypeLayout.getValue());
		}
		bill.setGoodsType(goodsTypeLayout.getText());
		bill.setServiceType(serviceTypeLayout.getText());
		bill.setSmsNotifyFlag(smsNotifyCheckBox.isChecked() ? 1 : 0);
		bill.setReturnBill(returnBillLayout.getText());
		bill.setFromPerson(fromPersonLayout.getText());
		bill.setFromTel(fromTelLayout.getText());
		bill.setFromMobile(fromMobileLayout.getText());
		bill.setFromAddress(fromAddressLayout.getText());
		bill.setToPerson(toPersonLayout.getText());
		bill.setToTel(toTelLayout.getText());
		bill.setToMobile(toMobileLayout.getText());
		bill.setToAddress(toAddressLayout.getText());
		// New bills start with export flag 0, like their child bills; the source place is the
		// registered site from UserConfig.
		bill.setExportFlag(0);
		bill.setSourcePlaceCode(UserConfig.getInstance(this).getRegisterSiteCode());
		return bill;
	}

	@Override
	public void onStart() {
		// Registers the weight receiver for the broadcast action below on every start, matching
		// the unregister in onStop.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pdeone.android");
		registerReceiver(weightReceiver, intentFilter);
		super.onStart();
	}

	/**
	 * Field initialisers run at construction, so this receiver and startScanListener exist before
	 * onStart and onCreate use them.
	 */
	private BroadcastReceiver weightReceiver = new ScanWeightReceiver(this);

	public View.OnClickListener startScanListener = new NewBillStartScanListener(this);

}
