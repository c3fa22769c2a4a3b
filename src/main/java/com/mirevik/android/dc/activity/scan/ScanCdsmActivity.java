/*
 * Scan screen of type 60 that reuses ScanActivity with its own layout and table columns.
 */
package com.mirevik.android.dc.activity.scan;

import android.os.Bundle;

import com.mirevik.android.dc.R;

public class ScanCdsmActivity extends ScanActivity {

	@Override
	protected final int getScanType() {
		return 60;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scancdsm);
		hideTitleBar();
		initViews();
		
		// billTable is set only by initViews, so the columns can be set only after it runs.
		billTable.setColumnsFromResources(R.array.scan_cdsm_list_table_titles,
				R.array.scan_all_list_table_weights,
				R.array.scan_all_list_table_keys);
	}

}
