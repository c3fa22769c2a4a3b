/*
 * Count statistics screen using the same layout as the scan query screen. On creation and on each
 * refresh click it reads the dates, appends the end-of-day time and starts StatisticsLoadTask for
 * the current user. buildStatisticsTable turns billsByStatus into a total row and two type rows
 * shown in scanTable.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.DatePickerDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 件数统计。
 */
public class StatisticsActivity extends BaseActivity {

	private DatePickerDialogLayout startDatePicker;
	private DatePickerDialogLayout endDatePicker;
	private Button searchButton;
	private Button uploadButton;
	private Button backMenuButton;
	TableLayout scanTable;
	
	private View.OnClickListener searchClickListener = new StatisticsRefreshClickListener(this);
	
	private View.OnClickListener uploadClickListener = new UploadClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new StatisticsItemClickListener(this);
	
	public View.OnClickListener backClickListener = new StatisticsCloseListener(this);
	
	/**
	 * Must hold non-null lists under keys 0 to 3 before buildStatisticsTable runs; it is
	 * package-private and not assigned in this class.
	 */
	Map<Integer, List<String>> billsByStatus;

	// 第一行为合计，其后每种类型一行：偶数键为已上传单号，奇数键为未上传单号
	static void buildStatisticsTable(StatisticsActivity activity) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The total row counts both types: count sums all four lists, is_upload the even keys 0
		// and 2, and not_upload the odd keys 1 and 3. For example, with sizes 4, 1, 2 and 3 for
		// keys 0 to 3, the rows read total 10 with 6 uploaded and 4 not, then 5 with 4 and 1, then
		// 5 with 2 and 3.
		Map<String, Object> totalRow = new HashMap<String, Object>();
		totalRow.put("operation", activity.getString(R.string.table_content_total));
		totalRow.put("count", activity.billsByStatus.get(0).size() + activity.billsByStatus.get(1).size() + activity.billsByStatus.get(2).size() + activity.billsByStatus.get(3).size());
		totalRow.put("is_upload", activity.billsByStatus.get(0).size() + activity.billsByStatus.get(2).size());
		totalRow.put("not_upload", activity.billsByStatus.get(1).size() + activity.billsByStatus.get(3).size());
		list.add(totalRow);
		Map<String, Object> row1 = new HashMap<String, Object>();
		row1.put("operation", activity.getString(R.string.table_content_qj));
		row1.put("count", activity.billsByStatus.get(0).size() + activity.billsByStatus.get(1).size());
		row1.put("is_upload", activity.billsByStatus.get(0).size());
		row1.put("not_upload", activity.billsByStatus.get(1).size());
		list.add(row1);
		Map<String, Object> row2 = new HashMap<String, Object>();
		row2.put("operation", activity.getString(R.string.table_content_qs));
		row2.put("count", activity.billsByStatus.get(2).size() + activity.billsByStatus.get(3).size());
		row2.put("is_upload", activity.billsByStatus.get(2).size());
		row2.put("not_upload", activity.billsByStatus.get(3).size());
		list.add(row2);
		// The three rows go to the table in a single setContent call, total first.
		activity.scanTable.setContent(list);
	}

	static User getCurrentUser() {
		return BaseActivity.currentUser;
	}

	final void search() {
		// The start text is passed exactly as the picker shows it, with no time added.
		String start = startDatePicker.getText();
		// 结束时间取结束日期当天最后一秒
		String end = endDatePicker.getText() + " 23:59:59";
		// 当前用户是指定查询人员
		String clerk_code = BaseActivity.currentUser.getUserCode();
		// StatisticsLoadTask gets this activity as both owner and Context, and the strings in the
		// order start, end, clerk code.
		new StatisticsLoadTask(this, this).execute(new String[] { start, end, clerk_code });
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_statistics);
		setTitleResource(R.string.title_qpjtj);
		hideSaveButton();
		
		startDatePicker = (DatePickerDialogLayout)findViewById(R.id.layout_start_date);
		endDatePicker = (DatePickerDialogLayout)findViewById(R.id.layout_end_date);
		
		searchButton = (Button)findViewById(R.id.button_search);
		uploadButton = (Button)findViewById(R.id.button_upload);
		
		searchButton.setOnClickListener(searchClickListener);
		uploadButton.setOnClickListener(uploadClickListener);
		backMenuButton = (Button)findViewById(R.id.button_back_menu);
		backMenuButton.setOnClickListener(backClickListener);
		
		scanTable = (TableLayout) findViewById(R.id.table_scan_statistics);
		scanTable.setOnItemClickListener(itemClickListener);
		
		// Runs the first query right away with the pickers' initial dates, after all listeners and
		// the table are set up.
		search();
	}

	

}
