/*
 * Each firing refreshes the widgets with the context the provider last received.
 */
package com.mirevik.android.dc.widgetprovider;

/**
 * 定时刷新控件
 * 
 */
final class RefreshRunnable implements Runnable {

	@Override
	public final void run() {
		WidgetProviderBig.refreshWidgets(WidgetProviderBig.lastContext);
	}
}
