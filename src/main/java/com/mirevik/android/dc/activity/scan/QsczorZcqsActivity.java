/*
 * Hosts three scan screens as tabs of a TabHost backed by a LocalActivityManager, and switches
 * between them with three radio buttons. The manager receives this activity's create, pause,
 * resume and destroy calls. onActivityResult passes results to whichever embedded activity is
 * current. When saveMode is set, picking a tab first opens a confirmation dialog whose listeners
 * decide the outcome; otherwise the tab, intent, title and button backgrounds change at once. A
 * receiver for the count broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;

public class QsczorZcqsActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	Intent ksqsIntent, zcqsIntent, zfqrIntent;
	Context context = null;
	LocalActivityManager activityManager = null;
	TabHost tabHost = null;

	/**
	 * Titles by tab index: index 0 belongs to tab T1 and button1, and so on for the other two.
	 */
	int[] titleIds = new int[] { R.string.title_ksqs, R.string.title_zcqs,
			R.string.title_zfqr };

	RadioButton tabButton1, tabButton2, tabButton3;
	/**
	 * False here. When it is true, checking a radio button opens a dialog instead of switching the
	 * tab.
	 */
	boolean saveMode = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The current embedded activity must implement ActivityResultHandler (PayOkActivity and
		// ScanActivity do); any other activity makes this cast throw ClassCastException.
		ActivityResultHandler handler = (ActivityResultHandler) activityManager.getCurrentActivity();
		handler.handleResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the button being checked acts.
		if (isChecked) {
			if (saveMode) {
				switch (buttonView.getId()) {
				case R.id.button1:
					// In save mode the tab is not changed here; what happens is left to the
					// dialog's positive and negative listeners.
					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_save)
							.setMessage(R.string.dialog_message_info)
							.setPositiveButton(R.string.dialog_ok,
									new SelectFirstTabListener(this))
							.setNegativeButton(R.string.dialog_cancel,
									new UncheckFirstListener(this)).create()
							.show();
					break;
				case R.id.button2:

					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_save)
							.setMessage(R.string.dialog_message_info)
							.setPositiveButton(R.string.dialog_ok,
									new SelectSecondTabListener(this))
							.setNegativeButton(R.string.dialog_cancel,
									new UncheckSecondListener(this)).create()
							.show();
					break;
				case R.id.button3:
					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_save)
							.setMessage(R.string.dialog_message_info)
							.setPositiveButton(R.string.dialog_ok,
									new SelectThirdTabListener(this))
							.setNegativeButton(R.string.dialog_cancel,
									new UncheckThirdListener(this)).create()
							.show();
					break;
				default:
					break;
				}
			} else {

				switch (buttonView.getId()) {
				case R.id.button1:
					// setIntent makes getIntent return the chosen tab's intent. The pressed
					// background moves to the selected button and the other two are reset.
					tabHost.setCurrentTab(0);

					setIntent(ksqsIntent);
					setTitleResource(titleIds[0]);
					tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
					break;
				case R.id.button2:
					tabHost.setCurrentTab(1);
					setIntent(zcqsIntent);
					setTitleResource(titleIds[1]);
					tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton2.setBackgroundResource(R.drawable.tabhost_pressed);
					break;
				case R.id.button3:
					tabHost.setCurrentTab(2);
					setIntent(zfqrIntent);
					setTitleResource(titleIds[2]);
					tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
					tabButton3.setBackgroundResource(R.drawable.tabhost_pressed);
					break;
				default:
					break;
				}
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ksqsorzcqs);
		// true puts the manager in single mode, so only one embedded activity is resumed at a
		// time. dispatchCreate passes the saved state before any tab is added.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		setTitleResource(titleIds[0]);
		hideSaveButton();

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// Tabs that use intents as content need the manager; this second setup call provides it.
		tabHost.setup(activityManager);

		context = this;

		tabButton1 = (RadioButton) findViewById(R.id.button1);
		tabButton2 = (RadioButton) findViewById(R.id.button2);
		tabButton3 = (RadioButton) findViewById(R.id.button3);

		// Only the first button starts pressed because tab 0 is shown first.
		tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
		tabButton1.setOnCheckedChangeListener(this);
		tabButton2.setOnCheckedChangeListener(this);
		tabButton3.setOnCheckedChangeListener(this);

		ksqsIntent = new Intent(context, ScanKsqsActivity.class);
		zcqsIntent = new Intent(context, ScanZcqsActivity.class);
		zfqrIntent = new Intent(context, PayOkActivity.class);

		// addFlags changes the stored intent objects, so the CLEAR_TOP flag is also carried when
		// setIntent later uses them.
		tabHost.addTab(tabHost.newTabSpec("T1").setIndicator("T1")
				.setContent(ksqsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("T2").setIndicator("T2")
				.setContent(zcqsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("T3")
				.setIndicator("T3")
				.setContent(
						zfqrIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.setCurrentTab(0);

		IntentFilter countFilter = new IntentFilter();
		countFilter.addAction("com.pdeone.count");
		// countReceiver is created at field initialization, so it is already non-null here even
		// though its field is declared at the end of the class.
		registerReceiver(countReceiver, countFilter);
	}

	@Override
	protected void onPause() {
		// Embedded activities are paused before this one, and the manager is told whether this
		// activity is finishing.
		activityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onResume() {
		activityManager.dispatchResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Paired with the registerReceiver call in onCreate; it runs before the embedded
		// activities are destroyed.
		unregisterReceiver(countReceiver);
		activityManager.dispatchDestroy(isFinishing());
		super.onDestroy();

	
	}

	public BroadcastReceiver countReceiver = new QsczCountReceiver(this);
}
