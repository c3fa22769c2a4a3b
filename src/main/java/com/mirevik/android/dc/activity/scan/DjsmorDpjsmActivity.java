/*
 * Hosts four scan screens as tabs of one TabHost, each running as an embedded activity under a
 * LocalActivityManager, and switches between them through four radio buttons. onCreate builds the
 * manager, the tabs and the button listeners. onPause, onResume and onDestroy pass the host's
 * lifecycle on to the embedded activities, and onActivityResult hands results to the tab currently
 * shown. Checking a button either switches tab at once, updating the title, the current intent and
 * the button backgrounds, or, when confirmSaveMode is set, first shows a save dialog whose buttons
 * are handled by per-tab listener classes. A count broadcast receiver stays registered from
 * onCreate until onDestroy.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;

public class DjsmorDpjsmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Assigned this in onCreate and used as the Context when the four tab intents are built.
	 */
	Context context=null;
	/**
	 * Built in onCreate in single mode, so only one embedded tab activity is kept resumed at a
	 * time.
	 */
	LocalActivityManager localActivityManager=null;
	TabHost tabHost=null;
	/**
	 * Title for each tab position: entry i is shown when tab i is selected, so the order must
	 * match the order in which onCreate adds the tabs.
	 */
	int[] titleResIds = {R.string.title_djsm,R.string.title_pjsm,R.string.title_dpjsm,R.string.title_ksdjsm};
	int[] tabTitleResIds = {R.string.tabhost_title_dj,R.string.tabhost_title_pj,R.string.tabhost_title_dpj,R.string.tabhost_title_ksdj};
	RadioButton tabButton1;
	RadioButton tabButton2;
	RadioButton tabButton3;
	RadioButton tabButton4;
	Intent tab1Intent;
	Intent tab2Intent;
	Intent tab3Intent;
	Intent tab4Intent;
	/**
	 * Chooses the path in onCheckedChanged: false switches the tab straight away, true shows the
	 * save dialog and leaves the switch to its listeners.
	 */
	boolean confirmSaveMode = false;
	
    /**
     * Results for requests started from inside a tab arrive at this host and go to the embedded
     * activity now current, which must implement ActivityResultHandler or the cast throws
     * ClassCastException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	((ActivityResultHandler)localActivityManager.getCurrentActivity()).handleResult(requestCode,resultCode,data);
    }
    
    /**
     * In a radio group this fires for the button being unchecked and for the one being checked;
     * only the checked call is acted on, so each selection is handled once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	if (isChecked) {
    		if (confirmSaveMode) {
	    		switch (buttonView.getId()) {
	    		case R.id.button1 : 	    			
	    			// Each button gets its own OK and cancel listener for the matching tab index,
	    			// both built with this activity so they can work on its tabs and buttons.
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new DjsmorDpjsmSelectTab0Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new DjsmorDpjsmUncheckTab0Listener(this)).create().show();
	    			break;
	    		case R.id.button2 : 
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new DjsmorDpjsmSelectTab1Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new DjsmorDpjsmUncheckTab1Listener(this)).create().show();
	    			break;
	    		case R.id.button3 : 
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new DjsmorDpjsmSelectTab2Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new DjsmorDpjsmUncheckTab2Listener(this)).create().show();
	    			break;
	    		case R.id.button4 : 
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new DjsmorDpjsmSelectTab3Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new DjsmorDpjsmUncheckTab3Listener(this)).create().show();
	    			break;
	    		default:
	    			break;
	    		}
    		} else {
        		switch (buttonView.getId()) { 
        		case R.id.button1 : 
                    // Switches the embedded activity, then makes getIntent() return this tab's
                    // intent, sets the title from titleResIds and gives only this button the
                    // pressed background; the other cases do the same for their own index.
                    tabHost.setCurrentTab(0); 
                    setIntent(tab1Intent);
                    setTitleResource(titleResIds[0]);
        			tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
        			tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton4.setBackgroundResource(R.drawable.tabhost_normal);	        			
        			break; 
        		case R.id.button2: 
                    tabHost.setCurrentTab(1); 
                    setIntent(tab2Intent);
                    setTitleResource(titleResIds[1]);
                    tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton2.setBackgroundResource(R.drawable.tabhost_pressed);
        			tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton4.setBackgroundResource(R.drawable.tabhost_normal);
        			break; 
        		case R.id.button3 : 
                    tabHost.setCurrentTab(2); 
                    setIntent(tab3Intent);
                    setTitleResource(titleResIds[2]);
                    tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton3.setBackgroundResource(R.drawable.tabhost_pressed);
        			tabButton4.setBackgroundResource(R.drawable.tabhost_normal);
        			break; 
        		case R.id.button4 : 
                    tabHost.setCurrentTab(3); 
                    setIntent(tab4Intent);
                    setTitleResource(titleResIds[3]);
                    tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        			tabButton4.setBackgroundResource(R.drawable.tabhost_pressed);
        			break; 
    			default:
            		break;
        		}
    		}
    	}
    }
    
    /**
     * The content view must be set before findViewById, and the manager must exist before
     * tabHost.setup(localActivityManager) and the intent-based tabs that depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.djsmordpjsm);
        
		localActivityManager = new LocalActivityManager(this, true);
        // Passes the saved state on so the embedded activities can restore their own state.
        localActivityManager.dispatchCreate(savedInstanceState);
        
        setTitleResource(R.string.title_djsm);
		hideSaveButton();    		

		tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup(localActivityManager) attaches the manager; addTab with intent content throws
        // IllegalStateException without it.
        tabHost.setup();
        tabHost.setup(localActivityManager);
        context = this;
		tabButton1 = (RadioButton) findViewById(R.id.button1);
		tabButton2 = (RadioButton) findViewById(R.id.button2);
		tabButton3 = (RadioButton) findViewById(R.id.button3);
		tabButton4 = (RadioButton) findViewById(R.id.button4);
		// Marks the first button as pressed to match tab 0, which is shown at start along with the
		// title set above.
		tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
		tabButton1.setOnCheckedChangeListener(this);
		tabButton2.setOnCheckedChangeListener(this);
		tabButton3.setOnCheckedChangeListener(this);
		tabButton4.setOnCheckedChangeListener(this);
		
        tab1Intent = new Intent(context, ScandjsmActivity.class);
        tab2Intent = new Intent(context, ScanpjsmActivity.class);
        tab3Intent = new Intent(context, ScanDpjsmActivity.class);
        tab4Intent = new Intent(context, ScanKsdjsmActivity.class);
        
        // addFlags returns the same Intent it changes, so the stored tab intents also carry
        // FLAG_ACTIVITY_CLEAR_TOP when onCheckedChanged later passes them to setIntent.
        tabHost.addTab(tabHost.newTabSpec("T1").setIndicator("T1").setContent(tab1Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("T2").setIndicator("T2").setContent(tab2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("T3").setIndicator("T3").setContent(tab3Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("T4").setIndicator("T4").setContent(tab4Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        // Until a button is checked, getIntent() still returns the intent that started this host.
        tabHost.setCurrentTab(0);

        
        // Registered here and unregistered in onDestroy, so the receiver keeps getting count
        // broadcasts while the host is paused.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pdeone.count");
    	registerReceiver(countReceiver, intentFilter);

    }
    
    @Override
    protected void onDestroy() {
    	unregisterReceiver(countReceiver);
    	// The embedded activities are destroyed before the host; isFinishing() tells them whether
    	// the host is going away for good.
    	localActivityManager.dispatchDestroy(isFinishing());
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the embedded activity together with the host.
        localActivityManager.dispatchPause(isFinishing());
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        // Resumes the embedded activity together with the host.
        localActivityManager.dispatchResume();
        super.onResume();
    }    
    
    /**
     * Built during construction with this activity, before onCreate runs, so it already exists
     * when onCreate registers it.
     */
    public BroadcastReceiver countReceiver =  new  DjsmCountReceiver(this);

}
