/*
 * Lets the user search sites by name, province and city, pick one from a table, or leave through a
 * back-menu button. onCreate binds the layouts, attaches the listeners and runs a first query.
 * querySites reads the three filters and starts QuerySiteAsyncTask, with SelectSiteLoadListener
 * receiving the results. On one device model, matched by a fixed string, the window takes the
 * keyguard dialog type and Home key presses are swallowed.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.QuerySiteAsyncTask;
import com.mirevik.android.dc.widget.CityDialogLayout;
import com.mirevik.android.dc.widget.ProvinceDialogLayout;
import com.mirevik.android.dc.widget.TableLayout;

public class SelectSiteActivity extends BaseActivity {
	private TextWatcher codeTextWatcher = new SiteCodeTextWatcher(this);

	private OnValueChangeListener provinceChangeListener = new SiteProvinceChangeListener(this);
	
	private OnValueChangeListener cityChangeListener = new SiteCityChangeListener(this);
	
	private View.OnClickListener searchClickListener = new SiteSearchClickListener(this);
	
	private View.OnClickListener resetClickListener = new SelectSiteClearListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectSiteItemClickListener(this);
	
	/**
	 * Bound to the back-menu button, giving this picker an explicit way to close alongside the
	 * usual back key.
	 */
	private View.OnClickListener backMenuClickListener = new SelectSiteCloseListener(this);
	
	EditTextLayout siteEditLayout;
	
	EditTextLayout codeEditLayout;
	
	ProvinceDialogLayout provinceLayout;
	
	CityDialogLayout cityLayout;
	
	private Button searchButton;
	
	private Button resetButton;
	
	TableLayout siteTable;
	
	private Button backMenuButton;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_select_site);
        setTitleResource(R.string.title_select_site_page);   
        
        // Preset so that closing without a selection reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        
        hideSaveButton();
        
        siteEditLayout = (EditTextLayout)findViewById(R.id.layout_site);
        codeEditLayout = (EditTextLayout)findViewById(R.id.layout_code);
        codeEditLayout.getEditText().addTextChangedListener(codeTextWatcher);
        
        provinceLayout = (ProvinceDialogLayout)findViewById(R.id.layout_province);
        cityLayout = (CityDialogLayout)findViewById(R.id.layout_city);
        
        cityLayout.setOnValueChangeListener(cityChangeListener);
        // The province listener is attached only after loadProvinces runs, so anything
        // loadProvinces does to the province value happens before that listener is in place.
        provinceLayout.loadProvinces();
        provinceLayout.setOnValueChangeListener(provinceChangeListener);
        
        searchButton = (Button)findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchClickListener);
        
        resetButton = (Button)findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetClickListener);
        
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backMenuClickListener);
        
        siteTable = (TableLayout)findViewById(R.id.table_site);
        siteTable.setOnItemClickListener(itemClickListener);
        
        // Fills the table at once using the empty or default filter values.
        querySites();
    }
    
    @Override
    public void onAttachedToWindow() {
    	// The model is compared ignoring case, and the window type is changed before the parent
    	// class handles attachment. All other models keep the default window type.
    	if ("S10PDEM".equalsIgnoreCase(Utils.getModel()))
    	{
    		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
    	}
    	
    	super.onAttachedToWindow();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    	// The key code is tested first, so Utils.getModel is consulted only for Home presses.
    	// Returning true consumes Home on that one model. Every other key, and Home on other
    	// models, goes to the parent handler.
    	if (keyCode == KeyEvent.KEYCODE_HOME && "S10PDEM".equalsIgnoreCase(Utils.getModel())) {
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
	/**
	 * The filters are read at call time, so every search or filter change that calls this queries
	 * with the latest values. Each call starts a separate task.
	 */
	final void querySites() {
		String siteName = siteEditLayout.getText();
		
		String province = provinceLayout.getText();
		
		String city = cityLayout.getText();
    	
		QuerySiteAsyncTask task = new QuerySiteAsyncTask(this,new SelectSiteLoadListener(this));
		
    	// The arguments are positional, in the order name, province, city, which must match what
    	// QuerySiteAsyncTask expects.
    	task.execute(new String[]{siteName,province,city});
	}

}
