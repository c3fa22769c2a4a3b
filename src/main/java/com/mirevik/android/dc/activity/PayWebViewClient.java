/*
 * Keeps link navigation inside the payment WebView.
 */
package com.mirevik.android.dc.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayWebViewClient extends WebViewClient
{

	final PayWeb activity;

	/**
	 * Loading the URL in the same view and returning true stops the system from opening an
	 * external browser.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	private PayWebViewClient(PayWeb payweb) {
		super();
		activity = payweb;
	}

	PayWebViewClient(PayWeb payweb, byte byte0) {
		this(payweb);
	}
}
