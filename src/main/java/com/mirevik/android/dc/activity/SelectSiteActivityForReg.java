/*
 * Site picker that filters by site name alone, with no code, province or city fields. onCreate
 * wires its own search, reset, row-click and back-menu listeners, then runs a first query.
 * querySites sends the name through QuerySiteAsyncTask, and SelectSiteForRegLoadListener receives
 * the results. On one device model the window takes the keyguard dialog type and Home presses are
 * swallowed.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.QuerySiteAsyncTask;
import com.mirevik.android.dc.widget.TableLayout;

public class SelectSiteActivityForReg extends BaseActivity {
	private View.OnClickListener searchClickListener = new SelectSiteForRegRefreshListener(this);
	
	private View.OnClickListener resetClickListener = new SelectSiteForRegClearListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new SelectSiteForRegItemClickListener(this);
	
	private View.OnClickListener backMenuClickListener = new SelectSiteForRegCloseListener(this);
	
	EditTextLayout siteEditLayout;
	
	private Button searchButton;
	
	private Button resetButton;
	
	TableLayout siteTable;
	
	private Button backMenuButton;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_select_site_reg);
        setTitleResource(R.string.title_select_site_page);   
        
        // Preset so that closing without a selection reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        
        hideSaveButton();
        
        siteEditLayout = (EditTextLayout)findViewById(R.id.layout_site);
        
        searchButton = (Button)findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchClickListener);
        
        resetButton = (Button)findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetClickListener);
        
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backMenuClickListener);
        
        siteTable = (TableLayout)findViewById(R.id.table_site);
        siteTable.setOnItemClickListener(itemClickListener);
        
        // Fills the table at once, using whatever the name field holds at creation.
        querySites();
    }
    
    @Override
    public void onAttachedToWindow() {
    	// The model string is compared ignoring case, and the window type is set before the parent
    	// class handles attachment. Other models are unaffected.
    	if ("S10PDEM".equalsIgnoreCase(Utils.getModel()))
    	{
    		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
    	}
    	
    	super.onAttachedToWindow();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    	// Home is consumed only on the matching model, and the model lookup happens only for Home
    	// presses. Everything else goes to the parent handler.
    	if (keyCode == KeyEvent.KEYCODE_HOME && "S10PDEM".equalsIgnoreCase(Utils.getModel())) {
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
	final void querySites() {
		String siteName = siteEditLayout.getText();
    	
		QuerySiteAsyncTask task = new QuerySiteAsyncTask(this,new SelectSiteForRegLoadListener(this));
		
    	// Province and city are passed as null in their positions, keeping the three-slot argument
    	// layout that QuerySiteAsyncTask expects. Only the name filter narrows the results.
    	task.execute(new String[]{siteName,null,null});
	}

}
