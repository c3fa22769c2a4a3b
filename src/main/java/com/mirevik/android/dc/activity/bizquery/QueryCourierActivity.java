/*
 * Shows couriers on a Baidu map and lets the user call or text one of them. onCreate pushes the
 * activity onto the shared ActivityStack, initialises BMapManager before initMapActivity, centres
 * the map, adds a location overlay and starts CourierLoadTask with a courier query path. Dialog 1
 * shows details from userInfo, with call and SMS buttons wired to separate listeners, so userInfo
 * must be set before that dialog is shown. The map manager is started on resume, stopped on pause
 * and destroyed with the activity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.mirevik.android.common.app.ActivityStack;
import com.mirevik.android.dc.R;

import java.util.Map;

public class QueryCourierActivity extends MapActivity
{

    private BMapManager mapManager;
    MapView mapView;
    MapController mapController;
    private Button backButton;
    private Button saveButton;
    private TextView titleText;
    private TextView dialogText;
    private DialogInterface.OnClickListener positiveListener = new QueryCourierCallListener(this);
    private DialogInterface.OnClickListener neutralListener = new QueryCourierSmsListener(this);
    Map<String, String> userInfo;

    @Override
    protected boolean isRouteDisplayed()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ActivityStack.getInstance();
        // The activity is pushed here and removed in onDestroy, which keeps the stack balanced for
        // each instance.
        ActivityStack.pushActivity(this);
        setContentView(R.layout.activity_querycourier);
        dialogText = new TextView(this);
        mapManager = new BMapManager(getApplication());
        // initMapActivity needs a manager that is already initialised, so init has to run first.
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        initMapActivity(mapManager);
        saveButton = (Button)findViewById(R.id.button_right_save);
        // The save button keeps its space but is hidden.
        saveButton.setVisibility(View.INVISIBLE);
        titleText = (TextView)findViewById(R.id.base_titlebar_text);
        titleText.setText(R.string.title_kdycx);
        mapView = (MapView)findViewById(R.id.bmapsView);
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        backButton = (Button)findViewById(R.id.button_back_menu);
        backButton.setOnClickListener(new QueryCourierCloseListener(this));
        // The map always opens at this fixed centre with zoom level 12, wherever the couriers are.
        GeoPoint center = new GeoPoint(39915000, 116404000);
        mapController.setCenter(center);
        mapController.setZoom(12);
        // Location and compass updates are turned on before the overlay joins the map view's
        // overlay list.
        CourierLocationOverlay overlay = new CourierLocationOverlay(this, this, mapView);
        overlay.enableMyLocation();
        overlay.enableCompass();
        mapView.getOverlays().add(overlay);
        (new CourierLoadTask(this, this)).execute(new String[] {
            "/DataCollectionInterface/location_queryCouriers.action"
        });
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {
        case 1:
            // dialogText is a single view that gets reused, and a view that already has a parent
            // cannot be added again. Detaching it first lets the dialog be built again with the
            // same text view.
            if(dialogText.getParent() != null)
                ((ViewGroup)dialogText.getParent()).removeView(dialogText);
            return (new AlertDialog.Builder(this)).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.courier_dialog_title).setView(dialogText).setPositiveButton(R.string.courier_dialog_button_call, positiveListener).setNeutralButton(R.string.courier_dialog_button_sms, neutralListener).setNegativeButton(android.R.string.cancel, null).create();

        default:
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The null check and the reset make a second destroy harmless. They also make onPause and
        // onResume skip the manager once it is gone.
        if(mapManager != null)
        {
            mapManager.destroy();
            mapManager = null;
        }
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        if(mapManager != null)
            mapManager.stop();
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch(id)
        {
        default:
            break;

        case 1:
            // onPrepareDialog runs before every showing, so the text is rebuilt from the current
            // userInfo each time. onCreateDialog builds the dialog only once.
            String userName = userInfo.get("userName");
            String sim = userInfo.get("sim");
            String imei = userInfo.get("imei");
            String gpsTime = userInfo.get("gpsTime");
            // A null or empty user name is replaced by a fixed label. The other three values are
            // appended as they are, so a missing key shows up as null.
            if(TextUtils.isEmpty(userName))
                userName = "\u672A\u767B\u9646";
            StringBuffer buffer = new StringBuffer();
            buffer.append("\u8BBE\u5907IMEI\uFF1A" + imei + "\n");
            buffer.append("\u7535\u8BDD\u53F7\u7801\uFF1A" + sim + "\n");
            buffer.append("\u767B\u9646\u7528\u6237\uFF1A" + userName + "\n");
            buffer.append("\u5B9A\u4F4D\u65F6\u95F4\uFF1A" + gpsTime + "\n");
            dialogText.setText(buffer.toString());
            break;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume()
    {
        if(mapManager != null)
            mapManager.start();
        super.onResume();
    }
}
