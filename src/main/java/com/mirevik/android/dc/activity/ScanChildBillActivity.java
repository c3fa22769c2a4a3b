/*
 * Shows the child bills passed in by the caller on the scanning screen inherited from
 * ScanActivity, with back and save buttons. onCreate builds the layout and wires both buttons to
 * their listeners. It then splits the comma-separated "child_bill" extra into one table row per id
 * and shows the row count.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.scan.ScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanChildBillActivity extends ScanActivity {
	private View.OnClickListener saveClickListener = new SaveChildBillClickListener(this);
	
	public View.OnClickListener backMenuClickListener = new BackMenuClickListener(this);
	
	private Button backMenuButton;
	
	private ImagBtn saveChildBillButton;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_scanchildbill);
        setTitleResource(R.string.title_scan_child_bill_page);
        
        initViews();
        
        // Preset so that leaving without another setResult call reports a cancel to
        // NewBillActivity.
        setResult(RESULT_CANCELED);
        
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backMenuClickListener);
        
        hideSaveButton();
        
        saveChildBillButton = (ImagBtn)findViewById(R.id.button_save);
        saveChildBillButton.setOnClickListener(saveClickListener);
        
        String childBill = getIntent().getStringExtra("child_bill");
        if(!TextUtils.isEmpty(childBill)) {
        	List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
        	// Each comma-separated piece becomes one row map under key "key". For "A1,B2,C3" the
        	// table gets three rows and the count shows 3. For "A1,,B2" the empty middle piece
        	// still counts, giving 3. For "A1,B2," String.split drops the trailing empty piece,
        	// giving 2.
        	String[] ids = childBill.split(",");
        	for (String id: ids) {
        		Map<String, Object> map = new HashMap<String, Object>();
        		map.put("key", id);
        		content.add(map);
        	}
        	billTable.setContent(content);
        	countView.setText(String.valueOf(ids.length));
        }
        else {
        	// A null or empty extra leaves the table as it is and shows a count of 0.
        	countView.setText("0");
        }
    }
}
