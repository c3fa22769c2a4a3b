/*
 * Scan screen on ScanActivity with scan type 25. onCreate inflates activity_scanfjsm, sets up the
 * inherited views and gives billTable the fjsm titles with the shared weights and keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanFjsmActivity extends ScanActivity {
	@Override
	protected final int getScanType() {
		return 25;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanfjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_fjsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}
}
