/*
 * Hosts ScanSjsmActivity and ScanFjsmActivity as two tabs driven by two radio buttons. A
 * LocalActivityManager runs the embedded screens, and this activity forwards its lifecycle
 * callbacks and its activity results to them. Checking a button switches tab, intent and title
 * together, unless pendingSave is set; in that case a dialog asks first and its buttons decide
 * what happens. A count broadcast receiver stays registered from onCreate to onDestroy.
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

public class SjsmorFjsmActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * While a tab is shown, its intent is also set as this activity's own intent, so getIntent on
	 * this activity matches the current tab.
	 */
	Intent firstIntent;
	Intent secondIntent;
	/**
	 * Created in onCreate; onPause, onResume and onDestroy all forward to it, so it must exist
	 * before they run.
	 */
	@SuppressWarnings("deprecation")
	LocalActivityManager localActivityManager = null;
	TabHost tabHost = null;
	int[] tabTitles = { R.string.title_sjsm, R.string.title_fjsm };
	int[] tabTitleKeys = { R.string.tabhost_title_sj, R.string.tabhost_title_fj };
	RadioButton firstTabRadio;
	RadioButton secondTabRadio;
	/**
	 * When true, checking a tab button opens a confirm dialog instead of switching at once.
	 */
	boolean pendingSave = false;

	Context context = null;

	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities that a tab screen starts through its parent arrive here and go to
		// the current tab; the cast requires that screen to implement ActivityResultHandler.
		ActivityResultHandler currentActivity = (ActivityResultHandler) localActivityManager
				.getCurrentActivity();
		currentActivity.handleResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls for a button that is being unchecked are ignored, so only the newly checked button
		// acts.
		if (isChecked) {
			if (pendingSave) {
				switch (buttonView.getId()) {
				case R.id.button1:
					// The tab stays as it is here; the choice is handed to
					// SjsmorFjsmSelectTab0Listener for OK and to SjsmorFjsmUncheckFirstListener
					// for Cancel.
					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_save)
							.setMessage(R.string.dialog_message_info)
							.setPositiveButton(R.string.dialog_ok,
									new SjsmorFjsmSelectTab0Listener(this))
							.setNegativeButton(R.string.dialog_cancel,
									new SjsmorFjsmUncheckFirstListener(this)).create()
							.show();
					break;
				case R.id.button2:
					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_save)
							.setMessage(R.string.dialog_message_info)
							.setPositiveButton(R.string.dialog_ok,
									new SjsmorFjsmSelectTab1Listener(this))
							.setNegativeButton(R.string.dialog_cancel,
									new SjsmorFjsmUncheckSecondListener(this)).create()
							.show();
					break;
				}
			} else {
				switch (buttonView.getId()) {
				case R.id.button1:
					// Without a pending save, the switch happens at once, with tab, intent, title
					// and both button backgrounds updated together.
					tabHost.setCurrentTab(0);
					setIntent(firstIntent);
					setTitleResource(tabTitles[0]);
					secondTabRadio.setBackgroundResource(R.drawable.tabhost_normal);
					firstTabRadio.setBackgroundResource(R.drawable.tabhost_pressed);
					break;
				case R.id.button2:
					tabHost.setCurrentTab(1);
					setIntent(secondIntent);
					setTitleResource(tabTitles[1]);
					firstTabRadio.setBackgroundResource(R.drawable.tabhost_normal);
					secondTabRadio.setBackgroundResource(R.drawable.tabhost_pressed);
					break;
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.sjsmorfjsm);
		// The true argument is single mode, so the manager keeps only one embedded activity
		// resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		// Passing the saved bundle lets the manager restore the state of the embedded activities.
		localActivityManager.dispatchCreate(bundle);
		setTitleResource(R.string.title_sjsm);
		hideSaveButton();
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// Tab content given as an intent needs this manager; addTab with an intent fails if the
		// tab host was not set up with it.
		tabHost.setup(localActivityManager);
		this.context = this;

		firstTabRadio = (RadioButton) findViewById(R.id.button1);
		secondTabRadio = (RadioButton) findViewById(R.id.button2);

		firstTabRadio
				.setBackgroundResource(R.drawable.tabhost_pressed);

		firstTabRadio.setOnCheckedChangeListener(this);
		secondTabRadio.setOnCheckedChangeListener(this);
		firstIntent = new Intent(this.context, ScanSjsmActivity.class);
		secondIntent = new Intent(this.context, ScanFjsmActivity.class);

		// addFlags returns the same intent, so firstIntent itself now carries
		// FLAG_ACTIVITY_CLEAR_TOP, and so does any later setIntent that uses it.
		tabHost.addTab(tabHost
				.newTabSpec("T1")
				.setIndicator("T1")
				.setContent(
						firstIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabHost.addTab(tabHost
				.newTabSpec("T2")
				.setIndicator("T2")
				.setContent(
						secondIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.setCurrentTab(0);

		IntentFilter iFilter = new IntentFilter();
	    iFilter.addAction("com.pdeone.count");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(countReceiver, iFilter);
	}
	
	/**
	 * Built when the activity object is constructed, before onCreate registers it.
	 */
	public BroadcastReceiver countReceiver = new SjsmorFjsmCountReceiver(this);
	
	@Override
	protected void onDestroy() {
	 
		unregisterReceiver(countReceiver);
		// isFinishing tells the manager whether the embedded activities are finishing as well, or
		// are only being destroyed.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onResume() {
		localActivityManager.dispatchResume();
		super.onResume();
	}

}
