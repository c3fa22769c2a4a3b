/*
 * Callback for the site detail query. It copies the first returned site into the
 * SiteDetailActivity views. Plain fields are cast to String and set as view text. The range
 * arrives as bytes, and each of the six flags is passed to SiteDetailActivity.setFlagIcon, which
 * picks the icon.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.SiteQueryCallback;

import java.util.List;
import java.util.Map;

/**
 * 网点详情查询回调，显示网点信息。
 */
final class SiteDetailResultHandler implements SiteQueryCallback {

	final SiteDetailActivity activity;

	SiteDetailResultHandler(SiteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSitesLoaded(List<Map<String, Object>> sites) {
		// A null list leaves every view unchanged. A non-null list must hold at least one site,
		// since only index 0 is read.
		if (sites != null) {
			Map<String, Object> site = sites.get(0);
			activity.telView.setText((String) site.get("tel"));
			activity.faxView.setText((String) site.get("fax"));
			activity.addressView.setText((String) site.get("address"));
			activity.linkmanView.setText((String) site.get("linkMan"));
			activity.mobileView.setText((String) site.get("mobile"));
			activity.maxGpView.setText((String) site.get("maxGP"));
			activity.maxVipGpView.setText((String) site.get("maxVipGp"));
			// The bytes are decoded with the platform default charset. When there is no range, the
			// view keeps its earlier text.
			byte[] range = (byte[]) site.get("range");
			if (range != null) {
				activity.rangeView.setText(new String(range));
			}
			SiteDetailActivity.setFlagIcon(activity.recPayFlagView, site.get("recpayFlag"));
			SiteDetailActivity.setFlagIcon(activity.billFlagView, site.get("goodsBillFlag"));
			SiteDetailActivity.setFlagIcon(activity.taobaoGotFlagView, site.get("taobaoGotFlag"));
			SiteDetailActivity.setFlagIcon(activity.taobaoDeliveryFlagView, site.get("taobaoDeliveryFlag"));
			SiteDetailActivity.setFlagIcon(activity.paymentFlagView, site.get("goodsPaymentFlag"));
			SiteDetailActivity.setFlagIcon(activity.vipFlagView, site.get("vipFlag"));
		}
	}

}
