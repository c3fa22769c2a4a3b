/*
 * Lets the user search destinations by name, province and city and pick one from a result table.
 * onCreate binds the layouts and attaches listeners for code text changes, province and city
 * changes, search, reset and row clicks, then runs a first query. queryDestinations reads the
 * current filters and hands them to QueryDestAsyncTask, whose results come back through
 * DestQueryCallback. Each listener is given this activity, and the layout fields are
 * package-private so those classes can reach them.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.QueryDestAsyncTask;
import com.mirevik.android.dc.widget.CityDialogLayout;
import com.mirevik.android.dc.widget.ProvinceDialogLayout;
import com.mirevik.android.dc.widget.TableLayout;

public class SelectDestinationActivity extends BaseActivity {
	private TextWatcher codeTextWatcher = new DestCodeTextWatcher(this);

	private OnValueChangeListener provinceChangeListener = new ProvinceChangeListener(this);
	
	private OnValueChangeListener cityChangeListener = new CityChangeListener(this);
	
	private View.OnClickListener searchClickListener = new DestSearchClickListener(this);
	
	private View.OnClickListener resetClickListener = new DestResetClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new DestItemClickListener(this);
	
	EditTextLayout destEditLayout;
	
	EditTextLayout codeEditLayout;
	
	ProvinceDialogLayout provinceLayout;
	
	CityDialogLayout cityLayout;
	
	private Button searchButton;
	
	private Button resetButton;
	
	TableLayout destTable;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_select_destination);
        setTitleResource(R.string.title_select_destination_page);   
        
        // Preset so that backing out without choosing a row reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        
        hideSaveButton();
        
        destEditLayout = (EditTextLayout)findViewById(R.id.layout_dest);
        codeEditLayout = (EditTextLayout)findViewById(R.id.layout_code);
        codeEditLayout.getEditText().addTextChangedListener(codeTextWatcher);
        
        provinceLayout = (ProvinceDialogLayout)findViewById(R.id.layout_province);
        cityLayout = (CityDialogLayout)findViewById(R.id.layout_city);
        
        // The province listener is attached only after loadProvinces runs, so anything
        // loadProvinces does to the province value happens before that listener is in place. The
        // city listener is already attached by then.
        cityLayout.setOnValueChangeListener(cityChangeListener);
        provinceLayout.loadProvinces();
        provinceLayout.setOnValueChangeListener(provinceChangeListener);
        
        searchButton = (Button)findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchClickListener);
        
        resetButton = (Button)findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetClickListener);
        
        destTable = (TableLayout)findViewById(R.id.table_dest);
        destTable.setOnItemClickListener(itemClickListener);
        
        // The first query uses whatever the filter fields hold at creation, so the table fills
        // before the user presses search.
        queryDestinations();
    }

	/**
	 * The filters are read at call time, so each search or filter change that calls this uses the
	 * latest values. Every call starts a new task, and earlier tasks are not cancelled here.
	 */
	final void queryDestinations() {
		String destName = destEditLayout.getText();
		
		String province = provinceLayout.getText();
		
		String city = cityLayout.getText();
    	
		QueryDestAsyncTask task = new QueryDestAsyncTask(this,new DestQueryCallback(this));
		
    	// The arguments are positional, in the order name, province, city. QueryDestAsyncTask must
    	// read them in that same order.
    	task.execute(new String[]{destName,province,city});
	}
}
