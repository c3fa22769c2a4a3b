/*
 * Looks up one waybill by its number and shows its details in a set of text views. The number can
 * come from the launching intent, from the serial scanner through onCodeScanned, or from another
 * activity's result. The intent and scanner paths fill the number field and then press the search
 * button in code, so both go through the same search listener. The search, reset, scan and back
 * actions live in separate listener classes, each constructed with this activity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.task.TraceCallback;

import java.util.ArrayList;

public class QueryBillActivity extends ScanBaseActivity
{

    TextView weightView;
    TextView carriagePayView;
    TextView goodsPaymentView;
    EditTextLayout hawbLayout;
    ListDialogLayout billTypeLayout;
    private Button searchButton;
    private Button resetButton;
    private Button backMenuButton;
    private Button scanButton;
    TextView billCodeView;
    TextView sendSiteView;
    TextView recAreaView;
    TextView recManView;
    TextView recTelView;
    TextView qtyView;
    /**
     * Each listener is created with the activity in a field initialiser, before onCreate has bound
     * any view.
     */
    private View.OnClickListener searchListener = new QueryBillSearchListener(this);
    private View.OnClickListener resetListener = new QueryBillClearListener(this);
    TraceCallback billResultListener = new QueryBillResultCallback(this);
    private View.OnClickListener scanFallbackListener = new QueryBillScanListener(this);
    public View.OnClickListener scanListener = new QueryBillStartScanListener(this);
    public View.OnClickListener backListener = new QueryBillCloseListener(this);

    /**
     * Puts the scanned code into the number field and starts a search by clicking the search
     * button, so it reuses that button's listener instead of repeating the lookup.
     */
    @Override
    protected final void onCodeScanned(String code)
    {
        hawbLayout.setText(code);
        searchButton.performClick();
    }

    /**
     * Scans with the serial scanner; overridden so the scan listener of this package may call it.
     */
    @Override
    protected void triggerScan()
    {
        super.triggerScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On any result but RESULT_OK the field is left unchanged.
        if(resultCode == RESULT_OK)
        {
            // Each returned code is written into the same field in turn, so with three results
            // only the third stays. No search starts here, unlike in onCodeScanned.
            ArrayList<String> results = data.getStringArrayListExtra("RESULT");
            for(int k = 0; k < results.size(); k++)
            {
                String code = results.get(k);
                hawbLayout.setText(code);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_querybill);
        hideSaveButton();
        setTitleResource(R.string.title_ydxxcx);
        hawbLayout = (EditTextLayout)findViewById(R.id.layout_hawb);
        billTypeLayout = (ListDialogLayout)findViewById(R.id.layout_bill_type);
        searchButton = (Button)findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchListener);
        resetButton = (Button)findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetListener);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(backListener);
        billCodeView = (TextView)findViewById(R.id.textview_bill_code);
        sendSiteView = (TextView)findViewById(R.id.textview_send_site);
        recAreaView = (TextView)findViewById(R.id.textview_rec_area);
        recManView = (TextView)findViewById(R.id.textview_rec_man);
        recTelView = (TextView)findViewById(R.id.textview_rec_tel);
        qtyView = (TextView)findViewById(R.id.textview_qty);
        weightView = (TextView)findViewById(R.id.textview_weight);
        carriagePayView = (TextView)findViewById(R.id.textview_recpay_carriage);
        goodsPaymentView = (TextView)findViewById(R.id.textview_goods_payment);
        // A hawb extra in the intent starts a search at once. This must come after the search
        // button has received its listener above, or performClick would do nothing useful.
        String hawb = getIntent().getStringExtra("hawb");
        if(hawb != null)
        {
            hawbLayout.setText(hawb);
            searchButton.performClick();
        }
        scanButton = (Button)findViewById(R.id.button_start_scan);
        // serialPort is inherited from ScanBaseActivity. When it is null, the scan button gets the
        // fallback listener; otherwise it gets the public scanListener.
        if(serialPort == null)
            scanButton.setOnClickListener(scanFallbackListener);
        else
            scanButton.setOnClickListener(scanListener);
    }
}
