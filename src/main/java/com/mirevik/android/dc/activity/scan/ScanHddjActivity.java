/*
 * Scan screen on ScanActivity with scan type 50. onCreate inflates activity_scanhddjsm, sets up
 * the inherited views and gives billTable the djsm titles with the shared weights and keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanHddjActivity extends ScanActivity {
	@Override
	protected final int getScanType() {
		return 50;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanhddjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_djsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}
}
