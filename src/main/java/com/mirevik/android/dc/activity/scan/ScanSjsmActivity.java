/*
 * Scan screen on ScanActivity with scan type 20. onCreate inflates activity_scansjsm, sets up the
 * inherited views and gives billTable the pjsm titles with the shared weights and keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanSjsmActivity extends ScanActivity {
	@Override
	protected final int getScanType() {
		return 20;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scansjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_pjsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}
}
