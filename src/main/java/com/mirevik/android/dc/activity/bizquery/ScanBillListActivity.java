/*
 * Lists the bills of one scan type from two string lists in the launching intent, each row holding
 * a bill number and an upload flag. Bills not yet uploaded come first with 否, then uploaded ones
 * with 是; a missing list adds no rows. For example, two bills not uploaded and one uploaded give
 * three rows, the first two flagged 否.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描件查询，显示某一扫描类型对应的扫描件和上传状态列表。
 */
public class ScanBillListActivity extends BaseActivity {
	
    public Button backMenuButton;
	TableLayout billTable;

	public View.OnClickListener backClickListener = new BillListFinishClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scanbilllist);
		backMenuButton=(Button)findViewById(R.id.button_back_menu);
		backMenuButton.setOnClickListener(backClickListener);
		hideSaveButton();
		
		// 标题
        String scan_title = getIntent().getStringExtra("title");
        setTitleText(scan_title + getString(R.string.title_detail));
        
        List<String> is_upload_bill_list = getIntent().getStringArrayListExtra("is_upload_bill_list");
		List<String> not_upload_bill_list = getIntent().getStringArrayListExtra("not_upload_bill_list");
		// Each row map uses the keys hawb and upload, which are what billTable receives.
		List<Map<String, Object>> billlist = new ArrayList<Map<String, Object>>();
		if (not_upload_bill_list != null) {
			for (String bill : not_upload_bill_list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("hawb", bill);
				item.put("upload", "否");
				billlist.add(item);
			}
		}
		if (is_upload_bill_list != null) {
			for (String bill : is_upload_bill_list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("hawb", bill);
				item.put("upload", "是");
				billlist.add(item);
			}
		}
		
		// The table is looked up only after the list is complete, and it is filled in one
		// setContent call before its item listener is attached.
		billTable = (TableLayout) findViewById(R.id.table_scan_bill);
		billTable.setContent(billlist);
		billTable.setOnItemClickListener(new BillItemClickListener(this));
	}
	
}
