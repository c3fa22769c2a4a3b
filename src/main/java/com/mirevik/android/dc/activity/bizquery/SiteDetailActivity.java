/*
 * Shows one site's details. It reads site_code, site_name and keyword from the intent, titles the
 * screen with the name, and looks up fourteen text views. It then starts QuerySiteAsyncTask with
 * the code and with SiteDetailResultHandler as callback. The views are package-private, so classes
 * in this package that hold the activity can fill them, and setFlagIcon turns flag values into
 * check icons.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.QuerySiteAsyncTask;
import com.mirevik.android.dc.task.SiteQueryCallback;

/**
 * 网点或代理公司详情查询。
 */
public class SiteDetailActivity extends BaseActivity {
	
	String keyword;

	TextView telView;
	TextView faxView;
	TextView addressView;
	TextView linkmanView;
	TextView mobileView;
	TextView recPayFlagView;
	TextView billFlagView;
	TextView taobaoGotFlagView;
	TextView taobaoDeliveryFlagView;
	TextView paymentFlagView;
	TextView maxGpView;
	TextView vipFlagView;
	TextView maxVipGpView;
	TextView rangeView;
	
	private Button backMenuButton;
	
	// 回调
	private SiteQueryCallback siteResultListener = new SiteDetailResultHandler(this);

	// 值为"1"时显示勾选图标，否则显示未勾选图标
	static void setFlagIcon(TextView view, Object value) {
		// Compares the value's toString with 1, so an Integer 1 and the string 1 both show the
		// checked icon, while null, 0, 01 or 1 with spaces show the unchecked one.
		if (value != null && value.toString().equals("1")) {
			// The four arguments are the left, top, right and bottom resources, so the icon sits
			// to the right of the text with no other drawable.
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_checked, 0);
		} else {
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_normal, 0);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sitedetail);
		
		String code = getIntent().getStringExtra("site_code");
		String name = getIntent().getStringExtra("site_name");
		setTitleText(name);
		hideSaveButton();
		
		keyword = getIntent().getStringExtra("keyword");
		
		telView = (TextView) findViewById(R.id.textview_tel);
		faxView = (TextView) findViewById(R.id.textview_fax);
		addressView = (TextView) findViewById(R.id.textview_address);
		linkmanView = (TextView) findViewById(R.id.textview_linkman);
		mobileView = (TextView) findViewById(R.id.textview_mobile);
		recPayFlagView = (TextView) findViewById(R.id.textview_recpay_flag);
		billFlagView = (TextView) findViewById(R.id.textview_bill_flag);
		taobaoGotFlagView = (TextView) findViewById(R.id.textview_taobao_got_flag);
		taobaoDeliveryFlagView = (TextView) findViewById(R.id.textview_taobao_delivery_flag);
		paymentFlagView = (TextView) findViewById(R.id.textview_payment_flag);
		maxGpView = (TextView) findViewById(R.id.textview_max_gp);
		vipFlagView = (TextView) findViewById(R.id.textview_vip_flag);
		maxVipGpView = (TextView) findViewById(R.id.textview_max_vip_gp);
		rangeView = (TextView) findViewById(R.id.textview_range);
		
		backMenuButton = (Button)findViewById(R.id.button_back_menu);
		backMenuButton.setOnClickListener(new SiteDetailFinishClickListener(this));
		
		// Started last, after every view is found, so the callback can fill the views when the
		// result arrives.
		new QuerySiteAsyncTask(this, siteResultListener).execute(new String[] { code });
	}
	
}
