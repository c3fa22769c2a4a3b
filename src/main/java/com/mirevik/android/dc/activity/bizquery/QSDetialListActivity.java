/*
 * Shows one detail row per bill for a group of bills passed in by the launching intent. Four
 * string lists of bill numbers arrive as extras. Each bill becomes a row map keyed hawb, upload,
 * sign and sign_upload, and the three flags are set from two fixed marker strings depending on
 * which list the bill came from. The title is the intent's title extra followed by a detail
 * suffix.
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

public class QSDetialListActivity extends BaseActivity
{

    public Button backMenuButton;
    public View.OnClickListener backListener = new QsDetailCloseListener(this);
    TableLayout billTable;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qsdetial_list);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backListener);
        hideSaveButton();
        // If the title extra is missing, string concatenation makes the title start with the text
        // null.
        setTitleText(getIntent().getStringExtra("title") + getString(R.string.title_detail));
        List<String> isNqsList = getIntent().getStringArrayListExtra("is_nqs_list");
        List<String> notNqsList = getIntent().getStringArrayListExtra("not_nqs_list");
        List<String> isQsList = getIntent().getStringArrayListExtra("is_qs_list");
        List<String> notQsList = getIntent().getStringArrayListExtra("not_qs_list");
        // Rows are added list by list in a fixed order and are never merged or sorted. A bill that
        // appears in two lists therefore gets two rows.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Each list is optional. An absent extra comes back as null and is skipped, so it adds no
        // rows.
        if(notNqsList != null)
        {
            for(String hawb : notNqsList)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hawb", hawb);
                map.put("upload", "\u5426");
                map.put("sign", "\u5426");
                map.put("sign_upload", "\u5426");
                list.add(map);
            }
        }
        // These rows differ from the block above only in the upload flag, which takes the second
        // marker.
        if(isNqsList != null)
        {
            for(String hawb : isNqsList)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hawb", hawb);
                map.put("upload", "\u662f");
                map.put("sign", "\u5426");
                map.put("sign_upload", "\u5426");
                list.add(map);
            }
        }
        // In these rows only the sign flag takes the second marker, and upload and sign_upload
        // keep the first.
        if(notQsList != null)
        {
            for(String hawb : notQsList)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hawb", hawb);
                map.put("upload", "\u5426");
                map.put("sign", "\u662f");
                map.put("sign_upload", "\u5426");
                list.add(map);
            }
        }
        // Bills in this last list get the second marker in all three flags. This is the only case
        // in which sign_upload gets the second marker.
        if(isQsList != null)
        {
            for(String hawb : isQsList)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hawb", hawb);
                map.put("upload", "\u662f");
                map.put("sign", "\u662f");
                map.put("sign_upload", "\u662f");
                list.add(map);
            }
        }
        billTable = (TableLayout)findViewById(R.id.table_scan_bill);
        billTable.setContent(list);
        billTable.setOnItemClickListener(new QsDetailItemClickListener(this));
    }
}
