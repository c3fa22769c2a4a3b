/*
 * Payment screen: onCreate starts a GetPayInfoAsyncTask that sends the device IMEI and reports to
 * PayInfoLoadHandler, binds the price and user views, fills user name and code from
 * BaseActivity.currentUser and site and SIM number from UserConfig, and wires the year toggles and
 * the month watcher. The package-private views and price fields are there for the helper classes
 * in this package that receive this activity.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.DiscountEntity;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.GetPayInfoAsyncTask;
import com.mirevik.android.dc.task.PayInfoCallback;
import com.mirevik.android.dc.task.PayInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class PayInfoActivity extends BaseActivity {

	Context context;

	private TextWatcher monthWatcher = new PriceTextWatcher(this);

	private View.OnClickListener payClickListener = new PayButtonClickListener(this);

	private TextView userNameView;

	private TextView userCodeView;

	private TextView siteNameView;

	private TextView telphoneView;

	TextView originalCostView;// 每年费用
	TextView preferentialPriceView;// 每年优惠费
	TextView originalCostHalfView;// 半年原始费
	TextView preferentialPriceHalfView;// 半年优惠费
	/**
	 * Month count typed by the user; monthWatcher is attached to it after all other views are
	 * bound.
	 */
	EditText payMonthEdit;// 支付月数
	TextView payTotalView;
	String originalPrice;
	String preferentialPrice;
	float discountRate;
	String payTotal;
	private Button housePayButton;
	Button oneYearButton;
	Button halfYearButton;
	/**
	 * Both selection flags start true; nothing in this class changes them.
	 */
	boolean oneYearSelected = true;
	boolean halfYearSelected = true;
	/**
	 * Starts empty; nothing in this class adds to it.
	 */
	ArrayList<DiscountEntity> discounts = new ArrayList<DiscountEntity>();

	private PayInfoCallback discountTaskListener = new PayInfoLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSaveButton();
		setTitleResource(R.string.paycenter_activity);
		setContentView(R.layout.paycenter);
		context = this;
		GetPayInfoAsyncTask getPayInfoTask = new GetPayInfoAsyncTask(
				this, discountTaskListener);
		// The request parameters hold just the imei key.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("imei", Utils.getImei(context));
		PayInfoRequest request = new PayInfoRequest(
				"http://pay.example:8010/Pay/getDiscount.action", parameters);
		// execute takes the one request as a single-element array.
		getPayInfoTask.execute(new PayInfoRequest[] { request });

		userNameView = (TextView) findViewById(R.id.user_name);
		userCodeView = (TextView) findViewById(R.id.user_code);
		siteNameView = (TextView) findViewById(R.id.user_site_name);
		telphoneView = (TextView) findViewById(R.id.user_telphone);

		originalCostView = (TextView) findViewById(R.id.originalcost);
		preferentialPriceView = (TextView) findViewById(R.id.preferentialprice);

		originalCostHalfView = (TextView) findViewById(R.id.originalcost_half);
		preferentialPriceHalfView = (TextView) findViewById(R.id.preferentialprice_half);

		payMonthEdit = (EditText) findViewById(R.id.pay_mouth);
		payTotalView = (TextView) findViewById(R.id.pay_total);

		housePayButton = (Button) findViewById(R.id.house_pay);
		housePayButton.setOnClickListener(payClickListener);

		// currentUser is static on BaseActivity and must be set before this screen opens, or these
		// calls throw NullPointerException.
		userNameView.setText(BaseActivity.currentUser.getUserName());
		userCodeView.setText(BaseActivity.currentUser.getUserCode());
		siteNameView.setText(UserConfig.getInstance(this)
				.getRegisterSiteName());
		telphoneView.setText(UserConfig.getInstance(this).getSimNumber());

		oneYearButton = (Button) findViewById(R.id.one_year);
		halfYearButton = (Button) findViewById(R.id.half_year);

		// Each toggle listener gets this activity, through which it can reach the buttons and
		// flags above.
		halfYearButton.setOnClickListener(new SixMonthToggleListener(this));
		oneYearButton.setOnClickListener(new TwelveMonthToggleListener(this));

		payMonthEdit.addTextChangedListener(monthWatcher);
	}

}
