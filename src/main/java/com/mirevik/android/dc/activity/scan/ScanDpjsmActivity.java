package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds its own records instead of using a single scan type. Each bill row becomes two records.
 */
public class ScanDpjsmActivity extends ScanActivity implements ActivityResultHandler {
	@Override
	protected final List<Scan> buildScans() {
		String imei = Utils.getImei(this);
		Scan scan1, scan2;
		List<Scan> scans = new ArrayList<Scan>();

		for (int i = 0; i < billTable.getContentCount(); i++) {
			Map<String, Object> row = billTable.getContent(i);

			scan1 = new Scan();
			scan1.setHawb((String) row.get("key"));
			scan1.setFromToSiteCode((String) row.get("fromToSiteCode"));
			scan1.setDeviceImei(imei);
			scan1.setScanType(30);
			scan1.setScanUserCode(BaseActivity.currentUser.getUserCode());
			scan1.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			// Each record takes its own timestamp, so the two records of one row can differ
			// slightly in time.
			scan1.setScanTime(new Date());
			scan1.setExportFlag(0);
			scans.add(scan1);

			// second scan of the same bill carries the business man code
			scan2 = new Scan();
			// The hawb is copied from the first record, so both records of a row name the same
			// bill.
			scan2.setHawb(scan1.getHawb());
			scan2.setBusinessManCode((String) row.get("emp"));
			scan2.setDeviceImei(imei);
			scan2.setScanType(35);
			scan2.setScanUserCode(BaseActivity.currentUser.getUserCode());
			scan2.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			scan2.setScanTime(new Date());
			scan2.setExportFlag(0);
			scans.add(scan2);
		}

		return scans;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scandpjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_dpjsm_list_table_titles,
				R.array.scan_dpjsm_list_table_weights,
				R.array.scan_dpjsm_list_table_keys);
	}
}
