/*
 * Scan screen on ScanActivity with scan type 16. onCreate inflates activity_scanwtjsm, sets up the
 * inherited views and gives billTable the wtj titles with the shared weights and keys.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanWtjsmActivity extends ScanActivity {
	@Override
	protected final int getScanType() {
		return 16;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanwtjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_wtj_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}
}
