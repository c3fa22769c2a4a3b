/*
 * Scan screen on ScanActivity that turns each row of billTable into a pair of Scan records rather
 * than using a single scan type. onCreate inflates activity_scandpjsm, sets up the inherited views
 * and gives billTable columns from the scan_dpjsm arrays. buildScans reads the key, fromToSiteCode
 * and emp entries of each row map.
 */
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

public class ScanDpjsmActivity extends ScanActivity implements ActivityResultHandler {
	@Override
	protected final List<Scan> buildScans() {
		String imei = Utils.getImei(this);
		Scan djScan, pjScan;
		List<Scan> scans = new ArrayList<Scan>();

		// Each row yields a type-30 scan and then a type-35 scan, so three rows give six scans,
		// and an empty table gives an empty list.
		for (int i = 0; i < billTable.getContentCount(); i++) {
			Map<String, Object> row = billTable.getContent(i);

			djScan = new Scan();
			djScan.setHawb((String) row.get("key"));
			djScan.setFromToSiteCode((String) row.get("fromToSiteCode"));
			djScan.setDeviceImei(imei);
			djScan.setScanType(30);
			djScan.setScanUserCode(BaseActivity.currentUser.getUserCode());
			djScan.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			djScan.setScanTime(new Date());
			djScan.setExportFlag(0);
			scans.add(djScan);

			// second scan of the same bill carries the business man code
			pjScan = new Scan();
			// Copying hawb from djScan keeps both scans of a pair on the same bill. Only the
			// second scan carries emp, as its business man code.
			pjScan.setHawb(djScan.getHawb());
			pjScan.setBusinessManCode((String) row.get("emp"));
			pjScan.setDeviceImei(imei);
			pjScan.setScanType(35);
			pjScan.setScanUserCode(BaseActivity.currentUser.getUserCode());
			pjScan.setScanSiteCode(UserConfig.getInstance(this)
					.getRegisterSiteCode());
			// Each scan calls new Date() on its own, so the two times within a pair can differ
			// slightly.
			pjScan.setScanTime(new Date());
			pjScan.setExportFlag(0);
			scans.add(pjScan);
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
