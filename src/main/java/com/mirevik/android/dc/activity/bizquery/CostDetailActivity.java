/*
 * Shows one delivery fee record on a read-only screen. onCreate reads the record id and the screen
 * title from the launching intent, then binds six text views and the back button. It then loads
 * the record through the DAO factory and copies each field onto its view. All of this happens
 * once, in onCreate, and nothing refreshes the views afterwards.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.CostQueryService;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.DeliveryFee;

public class CostDetailActivity extends BaseActivity
{

    private TextView regionView;
    private TextView wareHouseView;
    private TextView wareHouseMoneyView;
    private TextView remoteMoneyView;
    private TextView addressView;
    private TextView remarkView;
    private Button backMenuButton;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_costdetail);
        hideSaveButton();
        // When the intent has no id extra, this gives 0, and 0 is still passed to findById below.
        Long id = Long.valueOf(getIntent().getLongExtra("id", 0L));
        setTitleText(getIntent().getStringExtra("ware_house"));
        regionView = (TextView)findViewById(R.id.textview_region);
        wareHouseView = (TextView)findViewById(R.id.textview_ware_house);
        wareHouseMoneyView = (TextView)findViewById(R.id.textview_ware_house_money);
        remoteMoneyView = (TextView)findViewById(R.id.textview_remote_money);
        addressView = (TextView)findViewById(R.id.textview_address);
        remarkView = (TextView)findViewById(R.id.textview_remark);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(new CostDetailCloseListener(this));
        // The lookup runs synchronously on the UI thread. The id must match a stored record,
        // because the returned fee is used directly by the lines below.
        DeliveryFee fee = ((CostQueryService)DaoFactory.getInstance(this).getDao(11)).findById(id);
        regionView.setText(fee.getRegion());
        wareHouseView.setText(fee.getWareHouse());
        wareHouseMoneyView.setText(fee.getWareHouseMoney());
        remoteMoneyView.setText(fee.getRemoteMoney());
        addressView.setText(fee.getAddress());
        remarkView.setText(fee.getRemark());
    }
}
