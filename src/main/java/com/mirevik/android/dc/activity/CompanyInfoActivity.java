/*
 * Shows the company information layout and pushes itself onto ActivityStack. Clicks on the agree
 * button go to CompanyInfoConfirmListener, which is given this activity.
 */
package com.mirevik.android.dc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.mirevik.android.common.app.ActivityStack;
import com.mirevik.android.dc.R;

public class CompanyInfoActivity extends Activity {

	Button agreeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);
		setContentView(R.layout.companyinfo);
		
		agreeButton = (Button) findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener(new CompanyInfoConfirmListener(this));
	}
	
}
