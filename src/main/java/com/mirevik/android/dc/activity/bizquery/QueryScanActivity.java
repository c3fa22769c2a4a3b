/*
 * Scan-record statistics screen. On creation and on each search click it reads the two date
 * pickers, appends the end-of-day time, and starts ScanLoadTask for the current user.
 * buildStatisticsTable turns the bill lists held in billsByStatus into twelve rows of counts shown
 * in scanTable. The upload button sends the current user's records through UploadScanAsyncTask,
 * whose callback calls search again when it reports code 1, so the table refreshes after an
 * upload.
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
 * 扫描件查询。
 */
public class QueryScanActivity extends BaseActivity {

	private DatePickerDialogLayout startDatePicker;
	private DatePickerDialogLayout endDatePicker;
	private Button searchButton;
	private Button uploadButton;
	private Button backMenuButton;
	TableLayout scanTable;

	/**
	 * The listener fields are built during instance construction, before onCreate, so each one
	 * holds this activity before any view exists; the search and upload listeners read views and
	 * the user only when clicked.
	 */
	private View.OnClickListener searchClickListener = new QueryScanSearchListener(this);
	
	private View.OnClickListener uploadClickListener = new QueryScanUploadListener(this);
	
	private AdapterView.OnItemClickListener scanItemClickListener = new ScanItemClickListener(this);
	
	public View.OnClickListener backClickListener = new ScanFinishClickListener(this);
	
	/**
	 * Must hold a non-null list under every key from 0 to 23 before buildStatisticsTable runs; a
	 * missing key makes get return null and size throw NullPointerException. It is package-private
	 * and not assigned in this class.
	 */
	Map<Integer, List<String>> billsByStatus;

	// 每种扫描类型一行：偶数键为已上传单号，奇数键为未上传单号
	static void buildStatisticsTable(QueryScanActivity activity) {
		// Each row pairs keys 2n and 2n+1: count is their combined size, is_upload the even list's
		// size, not_upload the odd list's size. For example, if key 4 holds 3 bills and key 5
		// holds 2, the third row gets count 5, is_upload 3, not_upload 2.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> row = new HashMap<String, Object>();
		// The strings operation, count, is_upload and not_upload are the keys handed to
		// scanTable.setContent, and every row here uses the same four.
		row.put("operation", activity.getString(R.string.table_content_sj));
		row.put("count", activity.billsByStatus.get(0).size() + activity.billsByStatus.get(1).size());
		row.put("is_upload", activity.billsByStatus.get(0).size());
		row.put("not_upload", activity.billsByStatus.get(1).size());
		list.add(row);
		Map<String, Object> row1 = new HashMap<String, Object>();
		row1.put("operation", activity.getString(R.string.table_content_fj));
		row1.put("count", activity.billsByStatus.get(2).size() + activity.billsByStatus.get(3).size());
		row1.put("is_upload", activity.billsByStatus.get(2).size());
		row1.put("not_upload", activity.billsByStatus.get(3).size());
		list.add(row1);
		Map<String, Object> row2 = new HashMap<String, Object>();
		row2.put("operation", activity.getString(R.string.table_content_dj));
		row2.put("count", activity.billsByStatus.get(4).size() + activity.billsByStatus.get(5).size());
		row2.put("is_upload", activity.billsByStatus.get(4).size());
		row2.put("not_upload", activity.billsByStatus.get(5).size());
		list.add(row2);
		Map<String, Object> row3 = new HashMap<String, Object>();
		row3.put("operation", activity.getString(R.string.table_content_pj));
		row3.put("count", activity.billsByStatus.get(6).size() + activity.billsByStatus.get(7).size());
		row3.put("is_upload", activity.billsByStatus.get(6).size());
		row3.put("not_upload", activity.billsByStatus.get(7).size());
		list.add(row3);
		Map<String, Object> row4 = new HashMap<String, Object>();
		row4.put("operation", activity.getString(R.string.table_content_zd));
		row4.put("count", activity.billsByStatus.get(8).size() + activity.billsByStatus.get(9).size());
		row4.put("is_upload", activity.billsByStatus.get(8).size());
		row4.put("not_upload", activity.billsByStatus.get(9).size());
		list.add(row4);
		Map<String, Object> row5 = new HashMap<String, Object>();
		row5.put("operation", activity.getString(R.string.table_content_cd));
		row5.put("count", activity.billsByStatus.get(10).size() + activity.billsByStatus.get(11).size());
		row5.put("is_upload", activity.billsByStatus.get(10).size());
		row5.put("not_upload", activity.billsByStatus.get(11).size());
		list.add(row5);
		Map<String, Object> row6 = new HashMap<String, Object>();
		row6.put("operation", activity.getString(R.string.table_content_wtj));
		row6.put("count", activity.billsByStatus.get(12).size() + activity.billsByStatus.get(13).size());
		row6.put("is_upload", activity.billsByStatus.get(12).size());
		row6.put("not_upload", activity.billsByStatus.get(13).size());
		list.add(row6);
		Map<String, Object> row7 = new HashMap<String, Object>();
		row7.put("operation", activity.getString(R.string.table_content_lcj));
		row7.put("count", activity.billsByStatus.get(14).size() + activity.billsByStatus.get(15).size());
		row7.put("is_upload", activity.billsByStatus.get(14).size());
		row7.put("not_upload", activity.billsByStatus.get(15).size());
		list.add(row7);
		Map<String, Object> row8 = new HashMap<String, Object>();
		row8.put("operation", activity.getString(R.string.table_content_hddj));
		row8.put("count", activity.billsByStatus.get(16).size() + activity.billsByStatus.get(17).size());
		row8.put("is_upload", activity.billsByStatus.get(16).size());
		row8.put("not_upload", activity.billsByStatus.get(17).size());
		list.add(row8);
		Map<String, Object> row9 = new HashMap<String, Object>();
		row9.put("operation", activity.getString(R.string.table_content_hdfj));
		row9.put("count", activity.billsByStatus.get(18).size() + activity.billsByStatus.get(19).size());
		row9.put("is_upload", activity.billsByStatus.get(18).size());
		row9.put("not_upload", activity.billsByStatus.get(19).size());
		list.add(row9);
		Map<String, Object> row10 = new HashMap<String, Object>();
		row10.put("operation", activity.getString(R.string.table_content_hdpj));
		row10.put("count", activity.billsByStatus.get(20).size() + activity.billsByStatus.get(21).size());
		row10.put("is_upload", activity.billsByStatus.get(20).size());
		row10.put("not_upload", activity.billsByStatus.get(21).size());
		list.add(row10);
		Map<String, Object> row11 = new HashMap<String, Object>();
		row11.put("operation", activity.getString(R.string.table_content_hdpjqs));
		row11.put("count", activity.billsByStatus.get(22).size() + activity.billsByStatus.get(23).size());
		row11.put("is_upload", activity.billsByStatus.get(22).size());
		row11.put("not_upload", activity.billsByStatus.get(23).size());
		list.add(row11);
		// The finished list of twelve rows goes to the table in a single setContent call.
		activity.scanTable.setContent(list);
	}

	/**
	 * Returns the static user shared through BaseActivity; QueryScanUploadListener reads the
	 * credentials from it at click time.
	 */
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
		// ScanLoadTask receives this activity twice, as owner and as Context, and the three
		// strings in the order start, end, clerk code; a null currentUser throws on getUserCode
		// before any task starts.
		new ScanLoadTask(this, this).execute(new String[] { start, end, clerk_code });
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All listeners are attached before the final search call, so the buttons and the table's
		// item listener are in place when the first query's result arrives.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_statistics);
		setTitleResource(R.string.title_smjlcx);
		hideSaveButton();
		
		startDatePicker = (DatePickerDialogLayout)findViewById(R.id.layout_start_date);
		endDatePicker = (DatePickerDialogLayout)findViewById(R.id.layout_end_date);
		
		searchButton = (Button)findViewById(R.id.button_search);
		uploadButton = (Button)findViewById(R.id.button_upload);
		
		searchButton.setOnClickListener(searchClickListener);
		uploadButton.setOnClickListener(uploadClickListener);
		backMenuButton=(Button)findViewById(R.id.button_back_menu);
		backMenuButton.setOnClickListener(backClickListener);
		scanTable = (TableLayout) findViewById(R.id.table_scan_statistics);
		scanTable.setOnItemClickListener(scanItemClickListener);
		
		// The first query runs at once with the dates the pickers hold right after inflation, so
		// the table fills without a click.
		search();
	}
	
}
