/*
 * Scan screen on ScanActivity with scan type 30. onCreate inflates activity_scandjsm, gives
 * billTable the djsm titles with the shared weights and keys, then calls super.onStart() itself.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScandjsmActivity extends ScanActivity {
	@Override
	protected final int getScanType() {
		return 30;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scandjsm);
		initBaseViews();
		initViews();
		billTable.setColumnsFromResources(R.array.scan_djsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);

		super.onStart();
	}

}
