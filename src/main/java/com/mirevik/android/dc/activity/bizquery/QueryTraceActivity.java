/*
 * Waybill trace screen. The number comes from typing, a scan-gun read or a returned scan result.
 * The start-scan button gets the scan-gun listener when serialPort is set, and the manual listener
 * otherwise. Each listener and the trace callback is built with this activity, so it can reach the
 * package-visible input and table.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.task.TraceCallback;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.ArrayList;

/**
 * 快件轨迹查询。
 */
public class QueryTraceActivity extends ScanBaseActivity {

	EditTextLayout hawbInput;
	private Button searchButton;
	private Button resetButton;
	private Button backMenuButton;
	private Button startScanButton;
	TableLayout traceTable;

	// 搜索按钮点击
	private View.OnClickListener searchClickListener = new TraceSearchClickListener(this);
	
	// 重置按钮点击
	private View.OnClickListener resetClickListener = new TraceClearClickListener(this);
	
	// 轨迹查询回调
	TraceCallback traceResultListener = new TraceResultHandler(this);
	
	// 启动扫描(手动)
	private View.OnClickListener manualStartListener = new TraceScanClickListener(this);
	
	// 启动扫描按钮点击(扫描枪)
	public View.OnClickListener scanStartListener = new TraceStartScanListener(this);
	
	public View.OnClickListener backClickListener = new TraceFinishClickListener(this);

	/** 扫描到单号后填入输入框并查询 */
	@Override
	protected final void onCodeScanned(String code) {
		// performClick invokes the search button's listener at once, as a tap would, after the
		// input already holds the scanned code.
		hawbInput.setText(code);
		searchButton.performClick();
	}

	/** 扫描头扫描，供同包的扫描按钮监听调用 */
	@Override
	protected void triggerScan() {
		// Overriding here makes the protected method reachable from classes in this package, which
		// could not call the inherited one declared in another package.
		super.triggerScan();
	}

	/** 取回扫描结果，依次填入输入框，最终显示最后一个单号 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each entry overwrites the previous one, and no search is triggered, unlike
		// onCodeScanned. An empty list leaves the input as it was. A RESULT_OK with no data or no
		// RESULT extra throws NullPointerException.
		if (resultCode == Activity.RESULT_OK) {
		    ArrayList<String> list = data.getStringArrayListExtra("RESULT");
		    for (int i = 0; i < list.size(); i ++ ) {
		        String code = list.get(i);
		        hawbInput.setText(code);
		    }
		}
		// The superclass sees every result, whatever the result code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_querytrace);
		hideSaveButton();
		setTitleResource(R.string.title_kjgz);
		
		hawbInput = (EditTextLayout)findViewById(R.id.layout_hawb);
		
		searchButton = (Button)findViewById(R.id.button_search);
		searchButton.setOnClickListener(searchClickListener);
		
		resetButton = (Button)findViewById(R.id.button_reset);
		resetButton.setOnClickListener(resetClickListener);
		
		backMenuButton = (Button)findViewById(R.id.button_back_menu);
		backMenuButton.setOnClickListener(backClickListener);
		
		traceTable = (TableLayout) findViewById(R.id.table_trace);
	    startScanButton = (Button) findViewById(R.id.button_start_scan);
	    
	    if (serialPort == null) {
            startScanButton.setOnClickListener(manualStartListener);
        } else {
    		startScanButton.setOnClickListener(scanStartListener);
        }
	}
	

}
