/*
 * Shows the system settings layout under its title; the activity adds no listeners or state of its
 * own.
 */
package com.mirevik.android.dc.activity.more;

import android.os.Bundle;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;

/**
 * 系统设置Activity
 *
 */
public class SysSettingsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syssettings);
		setTitleResource(R.string.title_system_settings);
	}

}
