/*
 * Opens the payment web page for one order in a WebView built in code, passing the intent's
 * orderNumber as outTradeNo, with JavaScript on and zoom controls and scrollbars off.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;

public class PayWeb extends BaseActivity {
	private WebView webView;

	private class PayWebViewClient extends WebViewClient{

		/**
		 * Loads every followed link in this same WebView and returns true, so navigation stays
		 * inside the app instead of handing the URL to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSaveButton();
		setTitleResource(R.string.web_order_center);
		
		Intent intent = getIntent();
		// A missing orderNumber is concatenated into the URL as the text null.
		String orderNumber = intent.getStringExtra("orderNumber");

		webView = new WebView(this);
		webView.loadUrl("http://pay.example:8010/Pay/ali/wapPay.action?outTradeNo="+orderNumber);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		this.setContentView(webView);
		webView.setWebViewClient(new PayWebViewClient());

	}

}
