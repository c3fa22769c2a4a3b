/*
 * Scan screen on ScanActivity with scan type 17. onCreate inflates activity_scanksqs, calls
 * initViews before initBaseViews, and gives billTable the pjsm titles with the shared weights and
 * keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanKsqsActivity extends ScanActivity {

	@Override
	protected final int getScanType() {
		return 17;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanksqs);
		initViews();
		initBaseViews();
		billTable.setColumnsFromResources(R.array.scan_pjsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}
}
