/*
 * Base class for scan screens that collect codes into a table and store them as Scan records. A
 * subclass sets its layout and then calls initViews. initViews finds the fields, any of which may
 * be absent and therefore null, and wires the buttons to listener objects built with this
 * activity. getScanType tags each record and turns on type-specific checks and extra records.
 * Codes come from onCodeScanned, handleResult or a model-specific broadcast, and each one is
 * submitted by clicking the add button. buildScans turns table rows into records and saveScans
 * stores them.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.common.widget.TextViewLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.widget.DeliveryDialogLayout;
import com.mirevik.android.dc.widget.EmpDialogLayout;
import com.mirevik.android.dc.widget.ExceptionDialogLayout;
import com.mirevik.android.dc.widget.SelectInActivityLayout;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanActivity extends ScanBaseActivity implements ActivityResultHandler {

	private BroadcastReceiver simScanReceiver = new ScanValueReceiver(this);

	SoundPool soundPool;

	/**
	 * Key 1 maps to the success sound and key 2 to the repeat sound, as loaded in onCreate;
	 * playSound takes these keys.
	 */
	HashMap<Integer, Integer> soundIds;

	/**
	 * Uses the action that QsczorZcqsActivity registers its count receiver for.
	 */
	Intent countIntent = new Intent("com.pdeone.count");

	protected LocalActivityManager activityManager;

	protected EditTextLayout hawbLayout;
	public TextViewLayout countView;
	protected EditTextLayout weightLayout;
	protected EmpDialogLayout userLayout;
	protected DeliveryDialogLayout deliveryLayout;
	protected SelectInActivityLayout nextStationLayout, prevStationLayout;
	// 包裹单号，揽件单号
	protected EditTextLayout packageNoLayout;
	protected ImagBtn delButton, addButton;
	protected ImagBtn moreButton, saveScanButton;
	protected Button scanButton;

	protected ExceptionDialogLayout exceptionLayout;

	// 扫描数据表格
	public TableLayout billTable;

	/**
	 * Must run after setContentView. Fields that a subclass layout lacks stay null, which is why
	 * the optional ones are checked before use here and elsewhere.
	 */
	protected final void initViews() {

		hawbLayout = (EditTextLayout) findViewById(R.id.layout_scan_hawb);
		countView = (TextViewLayout) findViewById(R.id.layout_scan_counts);

		prevStationLayout = (SelectInActivityLayout) findViewById(R.id.layout_prev_station);
		scanButton = (Button) findViewById(R.id.button_scan);
		addButton = (ImagBtn) findViewById(R.id.button_add);
		delButton = (ImagBtn) findViewById(R.id.button_del);
		saveScanButton = (ImagBtn) findViewById(R.id.button_save);
		moreButton = (ImagBtn) findViewById(R.id.button_more);

		addButton.setOnClickListener(addClickListener);
		delButton.setOnClickListener(delClickListener);
		
		if (serialPort == null) {// 没有串口
			scanButton.setOnClickListener(scanNoManagerListener);
		} else {
			scanButton.setOnClickListener(scanManagerListener);
		}
		saveScanButton.setOnClickListener(saveButtonListener);
		moreButton.setOnClickListener(moreButtonListener);

		activityManager = new LocalActivityManager(this, true);
		billTable = (TableLayout) findViewById(R.id.table_view_bill);
		billTable.enableSelection();

		countView.setText("0");
		if (prevStationLayout != null) {
			prevStationLayout.setOnClickListener(stationClickListener);
		}

		weightLayout = (EditTextLayout) findViewById(R.id.layout_weight);
		if (weightLayout != null) {
			// Input is limited to numbers, but the initial text is "0.0".
			weightLayout.getEditText().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			weightLayout.setText("0.0");
		}

		userLayout = (EmpDialogLayout) findViewById(R.id.layout_scan_user);
		if (userLayout != null) {
			// The user name is shown only when getPdeoneOrphone returns 1, while the site code and
			// user code are set in every case.
			if (1 == UserConfig.getInstance(this).getPdeoneOrphone()) {
				userLayout.setText(UserConfig.getInstance(this)
						.getCurrUserName());
			}
			userLayout.setSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			userLayout.setValue(currentUser.getUserCode());
		}

		deliveryLayout = (DeliveryDialogLayout) findViewById(R.id.layout_delivery_type);

		nextStationLayout = (SelectInActivityLayout) findViewById(R.id.layout_next_station);
		if (nextStationLayout != null)
			nextStationLayout.setOnClickListener(stationClickListener);

		packageNoLayout = (EditTextLayout) findViewById(R.id.layout_package_no);

		exceptionLayout = (ExceptionDialogLayout) findViewById(R.id.layout_exception);

	}

	private View.OnClickListener addClickListener = new SubmitScanClickListener(this);

	private View.OnClickListener delClickListener =new DeleteClickListener(this);

	private View.OnClickListener stationClickListener = new SelectSiteClickListener(this);

	BroadcastReceiver weightReceiver = new WeightReceiver(this);

	private View.OnClickListener saveButtonListener =new ScanSaveClickListener(this);
	private View.OnClickListener scanNoManagerListener = new ScanCaptureClickListener(this);

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returns a chosen site and writes that same site into whichever station fields
		// exist. Request 3 returns a list of codes, and each code is followed by a click on add.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String siteCode = data.getStringExtra("site_code");
				String siteName = data.getStringExtra("site_name");

				if (nextStationLayout != null)
					nextStationLayout.setValueAndText(siteCode, siteName);
				if (prevStationLayout != null)
					prevStationLayout.setValueAndText(siteCode, siteName);
			}
		} else if (requestCode == 3
				&& resultCode == RESULT_OK) {
			ArrayList<String> codes = data.getStringArrayListExtra("RESULT");

			for (int i = 0; i < codes.size(); i++) {
				String code = codes.get(i);
				// A code goes to the package field only while that field has focus. Focus then
				// moves back to the code field, so the next codes land there.
				if (packageNoLayout != null
						&& packageNoLayout.getEditText().hasFocus()) {
					packageNoLayout.setText(code);
					hawbLayout.getEditText().requestFocus();
				} else {
					hawbLayout.setText(code);
				}
				addButton.performClick();
			}
		}
	}

	public View.OnClickListener scanManagerListener = new ScanRefreshClickListener(this);

	@Override
	protected void triggerScan() {
		super.triggerScan();
	}
	public View.OnClickListener moreButtonListener = new ScanActionClickListener(this);
	


	/**
	 * 0 in this class; subclasses return their own type, as ScanCdsmActivity returns 60.
	 */
	protected int getScanType() {
		return 0;
	}

	/**
	 * Returns true unless insertAllAndSetIds throws; the exception is only printed.
	 */
	boolean saveScans(List<Scan> scans) {
		ScanDao dao = (ScanDao) DaoFactory.getInstance(this).getDao(6);
		boolean success = true;

		try {
			dao.insertAllAndSetIds(scans);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Started on its own (ScanChildBillActivity) there is no tab host to forward the result.
		if (getParent() == null) {
			handleResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		stopScan();
		// Up to two sounds play at once on the system stream; the Android docs say the last
		// argument currently has no effect.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(this, R.raw.scan_success, 1));
		soundIds.put(2, soundPool.load(this, R.raw.scan_repeat, 1));

		final IntentFilter pdaFilter = new IntentFilter();
		pdaFilter.addAction("com.pdeone.android");

		registerReceiver(weightReceiver, pdaFilter);

		// The scanner broadcast receiver is registered only on one device model, at priority 2000
		// so it is offered the broadcast early. onDestroy checks the same model, so registering
		// and unregistering stay paired.
		if ("GSN1108C".equals(Utils.getModel())) {
			final IntentFilter simFilter = new IntentFilter();
			simFilter.setPriority(2000);
			simFilter.addAction("com.sim.action.SIMSCAN");

			registerReceiver(simScanReceiver, simFilter);
		}
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		unregisterReceiver(weightReceiver);
		if ("GSN1108C".equals(Utils.getModel())) {
			unregisterReceiver(simScanReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. An empty code
	 * fails with no toast. Then come Utils.isAlphanumeric, a 9 to 14 character length for scan
	 * type 17 only, and the next station, previous station and package number, each only when that
	 * field exists. Example: type 17 with an 8-character code fails on length.
	 */
	protected final boolean validateInput() {
		boolean isValid = false;
		if (!hawbLayout.getText().equals("")) {
			if (!Utils.isAlphanumeric(hawbLayout.getText())) {
				Toast.makeText(this, R.string.message_scan_bill,
						Toast.LENGTH_SHORT).show();
			} else {
				if (getScanType() == 17) {
					int len = hawbLayout.getText().length();
					if (len < 9 || len > 14) {
						Toast.makeText(this, R.string.message_hawb_error,
								Toast.LENGTH_SHORT).show();
						return isValid;
					}
				}

				if ((nextStationLayout != null)
						&& TextUtils.isEmpty(nextStationLayout.getValue())) {
					Toast.makeText(this, R.string.message_select_next_station,
							Toast.LENGTH_SHORT).show();
				} else if ((prevStationLayout != null)
						&& TextUtils.isEmpty(prevStationLayout.getValue())) {
					Toast.makeText(this, R.string.message_select_prev_station,
							Toast.LENGTH_SHORT).show();
				} else if ((packageNoLayout != null)
						&& TextUtils.isEmpty(packageNoLayout.getText())) {
					Toast.makeText(this, R.string.message_input_package_no,
							Toast.LENGTH_SHORT).show();
				} else {
					isValid = true;
				}
			}
		}
		return isValid;
	}

	@Override
	protected final void playSound(int soundId) {
		// Only keys 1 and 2 exist; any other id yields null, which fails when unboxed.
		soundPool.play(soundIds.get(soundId), 1, 1, 1, 0, 1);
	}

	/**
	 * Makes one Scan per table row by copying row values by key. Delivery, exception code,
	 * employee and weight are set only when present, while station and package are copied even
	 * when null. All rows share one IMEI lookup, but each gets its own time.
	 */
	protected List<Scan> buildScans() {
		String imei = Utils.getImei(this);

		List<Scan> scans = new ArrayList<Scan>();
		for (int i = 0; i < billTable.getContentCount(); i++) {
			Map<String, Object> map = billTable.getContent(i);
			Scan scan = new Scan();
			scan.setHawb((String) map.get("key"));

			if (map.get("delivery") != null) {
				scan.setDeliveryTypeCode((String) map.get("delivery"));
			}

			scan.setFromToSiteCode((String) map.get("fromToSiteCode"));

			scan.setPackageNo((String) map.get("package"));

			if (map.get("exceptionCode") != null) {
				scan.setExceptionCode((String) map.get("exceptionCode"));
			}

			if (map.get("emp") != null) {
				scan.setBusinessManCode((String) map.get("emp"));
			}

			if (map.get("weight") != null) {
				scan.setWeight((String) map.get("weight"));
			}
			scan.setDeviceImei(imei);
			scan.setScanType(getScanType());

			scan.setScanUserCode(currentUser.getUserCode());
			scan.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			scan.setScanTime(new Date());
			scan.setExportFlag(0);
			scans.add(scan);
		}

		// For type 65 one more record is added whose code is the first row's package number,
		// unless the DAO already holds a record with that code. With 3 rows and no stored match
		// the list has 4 records.
		if (getScanType() == 65
				&& billTable.getContentCount() > 0) {
			Map<String, Object> map = billTable.getContent(0);
			Scan scan = new Scan();
			scan.setHawb((String) map.get("package"));

			scan.setFromToSiteCode((String) map.get("fromToSiteCode"));

			scan.setPackageNo((String) map.get("package"));
			scan.setDeviceImei(imei);
			scan.setScanType(getScanType());

			scan.setScanUserCode(currentUser.getUserCode());
			scan.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			scan.setScanTime(new Date());
			scan.setExportFlag(0);
			ScanDao dao = (ScanDao) DaoFactory.getInstance(this).getDao(6);
			int scanCountByHawb = dao.countByHawb(scan.getHawb());

			if (scanCountByHawb == 0) {
				scans.add(scan);
			}
		}
		return scans;
	}

	@Override
	protected final void onCodeScanned(String code) {
		// Same routing as request 3 in handleResult, applied to a single code.
		if (packageNoLayout != null
				&& packageNoLayout.getEditText().hasFocus()) {
			packageNoLayout.setText(code);
			hawbLayout.getEditText().requestFocus();
		} else {
			hawbLayout.setText(code);
		}
		addButton.performClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches: with rows present the dialog's listener decides about
		// leaving, and with an empty table the screen closes at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (billTable.getContentCount() > 0) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_exit_scan_title)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(R.string.dialog_exit_scan_message)
						.setPositiveButton(R.string.button_ok,
								new ExitDialogListener(this))
						.setNegativeButton(R.string.button_cancel, null)
						.create().show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
