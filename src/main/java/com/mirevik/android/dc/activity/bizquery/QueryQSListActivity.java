/*
 * Shows sign-for statistics for the current user over a date range. queryStatistics reads the two
 * date pickers and starts QueryQSListLoadTask with the range and the user code. showStatistics
 * turns countMap into a single summary row for the table. onCreate runs the query once when the
 * screen opens.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.DatePickerDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryQSListActivity extends BaseActivity
{

    private DatePickerDialogLayout startDateLayout;
    private DatePickerDialogLayout endDateLayout;
    private Button searchButton;
    private Button uploadButton;
    private Button backMenuButton;
    private View.OnClickListener searchListener = new QsListSearchListener(this);
    private View.OnClickListener uploadListener = new QsListUploadListener(this);
    Map<Integer, List<String>> countMap;
    TableLayout statisticsTable;
    private AdapterView.OnItemClickListener itemClickListener = new QsListItemClickListener(this);
    public View.OnClickListener backListener = new QueryQSListCloseListener(this);

    // Keys 0-3 of countMap group the bills by their upload and sign state.
    final void showStatistics()
    {
        // countMap must hold a list under every key from 0 to 3. A missing key makes get return
        // null, and the size calls below then fail.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        // The totals overlap, since key 2 counts toward upload, sign and sign_upload. Example:
        // sizes 5, 1, 2 and 3 give count 11, is_upload 7, is_sign 5, is_sign_upload 2 and no_sign
        // 6.
        map.put("count", countMap.get(0).size() + countMap.get(1).size() + countMap.get(2).size() + countMap.get(3).size());
        map.put("is_upload", countMap.get(0).size() + countMap.get(2).size());
        map.put("is_sign", countMap.get(2).size() + countMap.get(3).size());
        map.put("is_sign_upload", countMap.get(2).size());
        map.put("no_sign", countMap.get(0).size() + countMap.get(1).size());
        list.add(map);
        statisticsTable.setContent(list);
    }

    final void queryStatistics()
    {
        String start = startDateLayout.getText();
        // The last second of the day is appended to the end date so that the range covers the
        // whole end day. The start date is passed unchanged.
        String end = endDateLayout.getText() + " 23:59:59";
        // currentUser is inherited from BaseActivity, and its code is passed to the task as the
        // third argument.
        String userCode = currentUser.getUserCode();
        (new QueryQSListLoadTask(this, this)).execute(new String[] {
            start, end, userCode
        });
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qs_list);
        setTitleResource(R.string.title_qpjtj);
        hideSaveButton();
        startDateLayout = (DatePickerDialogLayout)findViewById(R.id.layout_start_date);
        endDateLayout = (DatePickerDialogLayout)findViewById(R.id.layout_end_date);
        searchButton = (Button)findViewById(R.id.button_search);
        uploadButton = (Button)findViewById(R.id.button_upload);
        searchButton.setOnClickListener(searchListener);
        uploadButton.setOnClickListener(uploadListener);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backListener);
        statisticsTable = (TableLayout)findViewById(R.id.table_scan_statistics);
        statisticsTable.setOnItemClickListener(itemClickListener);
        // Statistics load as soon as the screen opens, using whatever dates the pickers show at
        // first.
        queryStatistics();
    }
}
