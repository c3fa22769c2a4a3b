/*
 * Hosts three scan screens as tabs of one TabHost, each running as an embedded activity under a
 * LocalActivityManager, and lets three radio buttons choose the tab. onCreate builds the manager,
 * adds the tabs and attaches the listeners, and the lifecycle overrides forward pause, resume and
 * destroy to the embedded activities. onActivityResult passes results to the tab shown. A checked
 * button either switches tab directly or, when confirmSaveMode is set, opens a save dialog handled
 * by per-tab listener classes. A count broadcast receiver is registered from onCreate until
 * onDestroy.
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

public class LcsmorWtsmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	Context context=null;
	LocalActivityManager localActivityManager=null;
	TabHost tabHost=null;
	/**
	 * Indexed by tab position, so it must follow the order in which the tabs are added.
	 */
	int[] titleResIds = {R.string.title_lcjsm,R.string.title_wtjsm,R.string.title_psjsm};
	int[] tabTitleResIds = {R.string.tabhost_title_lcjsm,R.string.tabhost_title_wtjsm,R.string.tabhost_title_psjsm};
	RadioButton tabButton1;
	RadioButton tabButton2;
	RadioButton tabButton3;
	Intent tab1Intent;
	Intent tab2Intent;
	Intent tab3Intent;
	/**
	 * Switches onCheckedChanged between a direct tab change (false) and a save dialog whose
	 * listeners do the change (true).
	 */
	boolean confirmSaveMode = false;

    /**
     * Forwards to the embedded activity currently shown, which must implement
     * ActivityResultHandler or the cast throws ClassCastException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	((ActivityResultHandler)localActivityManager.getCurrentActivity()).handleResult(requestCode,resultCode,data);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Both the newly checked and the newly unchecked button report here; only the checked one
    	// is handled.
    	if (isChecked) {
    		if (confirmSaveMode) {
	    		switch (buttonView.getId()) {
	    		case R.id.button1 : 
	    			// Each tab has its own pair of dialog listeners, and both get this activity.
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new LcsmorSelectTab0Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new LcsmorUncheckFirstListener(this)).create().show();
	    			break;
	    		case R.id.button2 : 
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new LcsmorSelectTab1Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new LcsmorUncheckSecondListener(this)).create().show();
	    			break;
	    		case R.id.button3 : 
	    			new AlertDialog.Builder(this).setTitle(R.string.dialog_save).setMessage(R.string.dialog_message_info)
                	.setPositiveButton(R.string.dialog_ok, new LcsmorSelectTab2Listener(this))
                	.setNegativeButton(R.string.dialog_cancel,new LcsmorUncheckThirdListener(this)).create().show();
	    			break;
				default:
					break;
	    		}
    		} else {
	    		switch (buttonView.getId()) { 
	    		case R.id.button1 : 
	                // Selects tab 0, makes getIntent() return its intent, applies title 0 and
	                // presses only this button; the other two cases repeat this for indexes 1 and
	                // 2.
	                tabHost.setCurrentTab(0); 
	                setIntent(tab1Intent);
	                setTitleResource(titleResIds[0]);
	    			tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
	    			tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
	    			tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
	    			break; 
	    		case R.id.button2: 
	                tabHost.setCurrentTab(1); 
	                setIntent(tab2Intent);
	                setTitleResource(titleResIds[1]);
	                tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
	    			tabButton2.setBackgroundResource(R.drawable.tabhost_pressed);
	    			tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
	    			break; 
	    		case R.id.button3 : 
	                tabHost.setCurrentTab(2); 
	                setIntent(tab3Intent);
	                setTitleResource(titleResIds[2]);
	                tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
	    			tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
	    			tabButton3.setBackgroundResource(R.drawable.tabhost_pressed);
	    			break; 
				default:
					break;
	    		}
    		}
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.lcorwt);
        
		// Single mode keeps one embedded activity resumed at a time; the saved state is handed to
		// the embedded activities next.
		localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        
        // Equal to titleResIds[0], matching tab 0 shown at start.
        setTitleResource(R.string.title_lcjsm);
		hideSaveButton();    		

		tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();

        // Attaching the manager is what allows intent content in addTab; without it addTab throws
        // IllegalStateException.
        tabHost.setup(localActivityManager);
        context = this;
		tabButton1 = (RadioButton) findViewById(R.id.button1);
		tabButton2 = (RadioButton) findViewById(R.id.button2);
		tabButton3 = (RadioButton) findViewById(R.id.button3);
		// Only the first button starts out pressed, in line with tab 0.
		tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
		tabButton1.setOnCheckedChangeListener(this);
		tabButton2.setOnCheckedChangeListener(this);
		tabButton3.setOnCheckedChangeListener(this);
		
        tab1Intent = new Intent(context, ScanLcjsmActivity.class);
        tab2Intent = new Intent(context, ScanWtjsmActivity.class);
        tab3Intent = new Intent(context, ScanPsjActivity.class);
        
        // Because addFlags returns the same Intent, the stored tab intents carry
        // FLAG_ACTIVITY_CLEAR_TOP when setIntent uses them later.
        tabHost.addTab(tabHost.newTabSpec("T1").setIndicator("T1").setContent(tab1Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("T2").setIndicator("T2").setContent(tab2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("T3").setIndicator("T3").setContent(tab3Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        tabHost.setCurrentTab(0);

        
        // Paired with unregisterReceiver in onDestroy, so the receiver keeps running while the
        // host is paused.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pdeone.count");
    	registerReceiver(countReceiver, intentFilter);

    }
    
    @Override
    protected void onDestroy() {
    	// The receiver is released first, then the embedded activities are destroyed before the
    	// host.
    	unregisterReceiver(countReceiver);
    	localActivityManager.dispatchDestroy(isFinishing());
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Pauses the current embedded activity along with the host.
        localActivityManager.dispatchPause(isFinishing());
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        // Resumes the current embedded activity along with the host.
        localActivityManager.dispatchResume();
        super.onResume();
    }    
    
    /**
     * Initialised at construction with this activity, so onCreate can register it.
     */
    public BroadcastReceiver countReceiver =  new  LcsmorReceiveCountReceiver(this);

}
