/*
 * Main menu. onCreate binds eight menu buttons to action callbacks and the four toolbar buttons to
 * one shared listener. It sends unregistered devices to RegisterActivity, deletes scan and
 * location records dated before the start of the day three days back, and starts GpsService. The
 * scan-device probe result is cached in UserConfig's device flag: 2 when the scan device file
 * opens, 1 when it does not. Later launches therefore skip the probe and only trigger a scan when
 * the flag is 2. Each time the activity is destroyed, Bluetooth is switched off.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.Callback;
import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.common.widget.MenuButton;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.widgetprovider.WidgetProviderBig;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MenuActivity extends BaseActivity {

	private MenuButton receiveSendButton;

	private MenuButton receiptButton;

	private MenuButton newBillButton;

	private MenuButton bizQueryButton;

	private MenuButton bagButton;

	private MenuButton signOffButton;

	private MenuButton returnBillButton;

	private MenuButton processButton;

	private ImagBtn callButton;

	private ImagBtn smsButton;

	private ImagBtn calculatorButton;

	private ImagBtn moreButton;

	public View.OnClickListener clickListener = new MenuToolbarClickListener(this);

	/**
	 * The callbacks are field initializers, so they exist before onCreate passes them to the menu
	 * buttons.
	 */
	private Callback receiveSendListener = new OpenSjsmorFjsmAction(this);

	private Callback receiptListener = new OpenDjsmorDpjsmAction(this);

	private Callback bagListener = new OpenZdsmorCdjsmAction(this);

	private Callback returnBillListener = new OpenHdsmorHdczAction(this);

	private Callback newBillListener = new OpenNewBillAction(this);

	private Callback signOffListener = new OpenQsczorZcqsAction(this);

	private Callback bizQueryListener = new OpenBizListListener(this);

	private Callback processListener = new OpenLcsmorWtsmListener(this);

	/**
	 * Writes the single character '1' to the scan device file. An IOException, for example when
	 * the file cannot be opened, is only printed and the menu continues.
	 */
	private static void triggerScan() {
		FileWriter fw;
		try {
			fw = new FileWriter("/dev/scan");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write('1');
			bw.close();
			fw.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 通过打开 /dev/scan 文件试探扫描设备是否存在。
	 * 
	 */
	private static boolean isScanDevicePresent() {
		boolean result = false;
		FileWriter writer;
		boolean failed = false;
		try {
			writer = new FileWriter("/dev/scan");
		} catch (IOException e) {
			failed = true;
			writer = null;
		}

		// A successful open means the device file exists and is writable. The writer is closed at
		// once, and a failure to close is ignored, leaving the result true.
		if (failed == false) {
			result = true;
			try {
				writer.close();
			} catch (IOException e) {
			}
		}
		return result;

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_menu);

		receiveSendButton = (MenuButton) findViewById(R.id.menu_button_sjorfj);
		receiptButton = (MenuButton) findViewById(R.id.menu_button_djorpj);
		bagButton = (MenuButton) findViewById(R.id.menu_button_zdorcd);
		returnBillButton = (MenuButton) findViewById(R.id.menu_button_hdcz);
		newBillButton = (MenuButton) findViewById(R.id.menu_button_qjld);
		processButton = (MenuButton) findViewById(R.id.menu_button_lcorwt);
		bizQueryButton = (MenuButton) findViewById(R.id.menu_button_bizquery);
		signOffButton = (MenuButton) findViewById(R.id.menu_button_qscz);

		receiveSendButton.setOnHomeClick(receiveSendListener);
		receiptButton.setOnHomeClick(receiptListener);
		bagButton.setOnHomeClick(bagListener);
		returnBillButton.setOnHomeClick(returnBillListener);
		newBillButton.setOnHomeClick(newBillListener);
		processButton.setOnHomeClick(processListener);
		bizQueryButton.setOnHomeClick(bizQueryListener);
		signOffButton.setOnHomeClick(signOffListener);

		hideTitleBar();
		hideSaveButton();

		if (UserConfig.getInstance(this).getIsRegister() != 1) {
			Intent intent = new Intent(this, RegisterActivity.class);

			startActivity(intent);
		}

		callButton = (ImagBtn) findViewById(R.id.button_call);
		smsButton = (ImagBtn) findViewById(R.id.button_sms);
		calculatorButton = (ImagBtn) findViewById(R.id.button_calculator);
		moreButton = (ImagBtn) findViewById(R.id.button_more);

		callButton.setOnClickListener(clickListener);
		smsButton.setOnClickListener(clickListener);
		calculatorButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		// Three days are 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int, so the
		// product does not overflow before being subtracted from the long time.
		long now = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
		Date date = new Date();
		date.setTime(now);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		// Only the date part is kept and midnight is appended, so the cutoff is the start of that
		// day rather than exactly 72 hours back.
		String dateStr = fmt.format(date) + " 00:00:00";
		// Scan and location records are both trimmed with the same cutoff text, in yyyy-MM-dd
		// HH:mm:ss form.
		ScanDao scanDao = (ScanDao) DaoFactory.getInstance(this)
				.getDao(6);
		scanDao.deleteBefore(dateStr);

		LocationLogDao locationDao = (LocationLogDao) DaoFactory.getInstance(this)
				.getDao(13);
		locationDao.deleteBefore(dateStr);
		startService(new Intent(this, com.mirevik.android.dc.location.GpsService.class));

		// 区分设备是否支持通过 /dev/scan 触发扫描
		if (UserConfig.getInstance(this).getDeviceflag() != 1
				&& UserConfig.getInstance(this).getDeviceflag() != 2) {
			if (isScanDevicePresent()) {
				// 支持扫描触发的设备
				UserConfig.getInstance(this).setDeviceflag(2);
				triggerScan();
				saveUserConfig();

			} else {
				// 不支持扫描触发的设备
				UserConfig.getInstance(this).setDeviceflag(1);
				saveUserConfig();
			}
		} else {
			// A flag of 1 does nothing further; only 2 triggers a scan on later launches.
			if (UserConfig.getInstance(this).getDeviceflag() == 2) {
				triggerScan();
			}
		}
		// setPackage restricts the broadcast to receivers in this app's own package.
		sendBroadcast(new Intent(WidgetProviderBig.ACTION_UPDATE).setPackage(getPackageName()));
	};

	@Override
	public void onAttachedToWindow() {
		if ("S10PDEM".equalsIgnoreCase(Utils.getModel())) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDestroy() {
		// Bluetooth is turned off if enabled, and the stored flag is cleared, every time this
		// activity is destroyed.
		if (Utils.getBluetoothAdapter().isEnabled()) {
			Utils.getBluetoothAdapter().disable();
		}
		UserConfig.getInstance(this).setBluetoothOpen(false);
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the login screen, this check uses the device model rather than a config value. On
		// that model back and home are swallowed; elsewhere back shows the exit dialog and home
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("S10PDEM".equalsIgnoreCase(Utils.getModel())) {
				return true;
			}
			showExitDialog();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if ("S10PDEM".equalsIgnoreCase(Utils.getModel())) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
