/*
 * Scan screen on ScanActivity with scan type 90. onCreate inflates activity_scanhdpjsm and sets
 * the title from title_hdpjsm before the views are set up. billTable gets the pjsm titles with the
 * shared weights and keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanHdpjsmActivity extends ScanActivity {

	@Override
	protected final int getScanType() {
		return 90;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanhdpjsm);
		setTitleResource(R.string.title_hdpjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_pjsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}

}
