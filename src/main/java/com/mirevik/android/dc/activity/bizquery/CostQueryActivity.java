/*
 * Builds the delivery cost search screen: a keyword type picker, a keyword field, search, reset
 * and back buttons, and a results table whose rows respond to taps. Each listener is created in a
 * field initialiser with this activity and is attached to its view only in onCreate, after
 * setContentView has inflated the layout. The keyword layouts and the table are package-visible,
 * while the buttons are private.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.widget.TableLayout;

public class CostQueryActivity extends BaseActivity
{

    ListDialogLayout keywordTypeLayout;
    EditTextLayout keywordLayout;
    private Button searchButton;
    private Button resetButton;
    private Button backMenuButton;
    TableLayout costTable;
    /**
     * This listener is built when the activity object is constructed, before any view exists. Its
     * constructor must therefore not look up views, because findViewById only works after onCreate
     * has set the layout.
     */
    private View.OnClickListener searchListener = new CostSearchClickListener(this);
    private View.OnClickListener resetListener = new CostQueryClearListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CostQueryItemClickListener(this);

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_costquery);
        setTitleResource(R.string.title_xgjsfycx);
        hideSaveButton();
        keywordTypeLayout = (ListDialogLayout)findViewById(R.id.layout_keyword_type);
        keywordLayout = (EditTextLayout)findViewById(R.id.layout_keyword);
        searchButton = (Button)findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchListener);
        resetButton = (Button)findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetListener);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(new CostQueryCloseListener(this));
        costTable = (TableLayout)findViewById(R.id.table_cost);
        costTable.setOnItemClickListener(itemClickListener);
    }
}
