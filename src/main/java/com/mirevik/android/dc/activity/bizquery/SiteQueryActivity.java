/*
 * Search form for sites and agents: a code field, province and city pickers, a keyword type list
 * and a keyword field. Search and reset buttons sit below, with a result table whose row clicks go
 * to SiteItemClickListener. Each listener is built with this activity, so it can reach the
 * package-private inputs and selection state. No query runs on creation; results appear only after
 * the search listener acts.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.widget.CityDialogLayout;
import com.mirevik.android.dc.widget.ProvinceDialogLayout;
import com.mirevik.android.dc.widget.TableLayout;

/**
 * 网点和代理公司查询。
 */
public class SiteQueryActivity extends BaseActivity {
    
	EditTextLayout codeInput;
	ProvinceDialogLayout provinceLayout;
	CityDialogLayout cityLayout;
	ListDialogLayout keywordTypeLayout;
	EditTextLayout keywordInput;
	private Button searchButton;
	private Button resetButton;
	private Button backMenuButton;
	TableLayout siteTable;
	
	/**
	 * Package-private and not assigned in this class, so other classes in this package can read
	 * and write this selection and filter state.
	 */
	String selectedProvince;
	String selectedCity;
	boolean isFiltered;

	private View.OnClickListener searchClickListener = new SiteSearchClickListener(this);
	
	private View.OnClickListener resetClickListener = new SiteResetClickListener(this);
	
	private TextWatcher keywordWatcher = new AreaCodeTextWatcher(this);
	
	private OnValueChangeListener provinceChangeListener = new ProvinceSelectListener(this);
	
	private OnValueChangeListener cityChangeListener = new SiteValueSelectListener(this);
	
	private AdapterView.OnItemClickListener resultItemClickListener = new SiteItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sitequery);
		setTitleResource(R.string.title_wdcx);
		hideSaveButton();
		
		codeInput = (EditTextLayout)findViewById(R.id.layout_code);
		// The watcher sits on the inner EditText, so it fires on each change of the code text,
		// including changes made by setText.
		codeInput.getEditText().addTextChangedListener(keywordWatcher);
		
		provinceLayout = (ProvinceDialogLayout)findViewById(R.id.layout_province);
		cityLayout = (CityDialogLayout)findViewById(R.id.layout_city);
		// The city listener is attached before loadProvinces runs, unlike the province listener.
		cityLayout.setOnValueChangeListener(cityChangeListener);
		provinceLayout.loadProvinces();
		// The province listener is attached only after loadProvinces, so it reacts only to changes made
		// after that call.
		provinceLayout.setOnValueChangeListener(provinceChangeListener);
		
		keywordTypeLayout = (ListDialogLayout)findViewById(R.id.layout_keyword_type);
		keywordInput = (EditTextLayout)findViewById(R.id.layout_keyword);
		
		searchButton = (Button)findViewById(R.id.button_search);
		searchButton.setOnClickListener(searchClickListener);
		
		resetButton = (Button)findViewById(R.id.button_reset);
		resetButton.setOnClickListener(resetClickListener);
		
		backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(new SiteQueryFinishClickListener(this));
        
		siteTable = (TableLayout) findViewById(R.id.table_site);
		siteTable.setOnItemClickListener(resultItemClickListener);
        
	}

	

}
