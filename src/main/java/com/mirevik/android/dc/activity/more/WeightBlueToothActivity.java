/*
 * Configures a Bluetooth scale: its MAC address, the state of the Bluetooth switch, and three
 * minimum weights that are each enabled by a check box. onCreate restores every value from
 * UserConfig and only then attaches the text watcher and the check listeners, so the restore
 * itself triggers none of them. A MAC arrives from a scan, either through onCodeScanned or as a
 * list in onActivityResult. It then goes through applyMac, which validates, stores and saves it.
 * The listener objects hold this activity and use its package-private fields.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.bluetooth.BluetoothConnection;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.util.ArrayList;

/**
 * 蓝牙称基础数据设置
 *
 */
public class WeightBlueToothActivity extends ScanBaseActivity {

    /**
     * BluetoothOpenTask sets bluetoothClosed to false and its cancel sets it back to true.
     * connectFinished is set only on cancel.
     */
    boolean bluetoothClosed = true;
    boolean connectFinished = false;

    private LinearLayout bluetoothPanel;
    TextView bluetoothSwitch;
    EditText fjWeightEdit;
    EditText djWeightEdit;
    EditText qjWeightEdit;
    CheckBox fjCheckBox;
    CheckBox djCheckBox;
    CheckBox qjCheckBox;
    EditTextLayout bluetoothMacLayout;
    /**
     * This class never assigns openTask; BluetoothOpenTask cancels it when it is cancelled itself.
     */
    BluetoothOpenTask openTask;
    Button scanButton;
    /**
     * The connection is stopped and set to null when an open task is cancelled, and the read
     * thread uses it after a successful open.
     */
    BluetoothConnection connection;
    private Button backButton;


    /**
     * 开始和重新扫描按钮点击事件的监听器实现
     */
    private View.OnClickListener scanClickListener = new ScanCodeClickListener(this);

    /**
     * 开始和重新扫描按钮点击事件的监听器实现
     */
    public View.OnClickListener scanAgainClickListener = new WeightStartScanListener(this);


    /**
     * Validates a MAC that has no colons. On success it shows and stores the colon-separated form,
     * saves the config and reveals the save button. An invalid code only shows a toast and leaves
     * the stored MAC unchanged.
     */
    private void applyMac(String mac) {
        //mac地址校验

        if (Utils.isMacWithoutColons(mac)) {
            bluetoothMacLayout.setText(Utils.formatMacWithColons(mac));
            UserConfig.getInstance(this).setMac(Utils.formatMacWithColons(mac));
            saveUserConfig();
            showSaveButton();

        } else {
            //如果条形码不是正确的格式给出提示信息
            Toast.makeText(this, R.string.toast_message_error_mac_bluetooth, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Both panel methods only change visibility and leave the Bluetooth state itself untouched.
     */
    final void hideBluetoothPanel() {
        bluetoothPanel.setVisibility(View.GONE);
    }

    final void showBluetoothPanel() {
        bluetoothPanel.setVisibility(View.VISIBLE);

    }

    @Override
    protected void triggerScan() {
        super.triggerScan();
    }

    /**
     * The MAC is applied before the base class handles the code.
     */
    @Override
    protected final void onCodeScanned(String code) {
        //扫描成功后校验并保存mac地址
        applyMac(code);
        super.onCodeScanned(code);

    }

    /**
     * 扫码界面返回码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted, because only the result code is checked. Each returned
        // code goes through applyMac in order, so the last valid MAC wins. For example, the list
        // ["bad", valid A, valid B] shows one toast and leaves B stored.
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {

                ArrayList<String> codes = data.getStringArrayListExtra("RESULT");
                for (int i = 0; i < codes.size(); i++) {
                    applyMac(codes.get(i));
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_bluetooth);
        bluetoothSwitch = (TextView) findViewById(R.id.slid_button);
        bluetoothPanel = (LinearLayout) findViewById(R.id.hide_bluetooth_layout);
        fjCheckBox = (CheckBox) findViewById(R.id.fj_slid_button);
        djCheckBox = (CheckBox) findViewById(R.id.dj_slid_button);
        qjCheckBox = (CheckBox) findViewById(R.id.qj_slid_button);
        fjWeightEdit = (EditText) findViewById(R.id.layout_fj_weight);
        djWeightEdit = (EditText) findViewById(R.id.layout_dj_weight);
        qjWeightEdit = (EditText) findViewById(R.id.layout_qj_weight);
        bluetoothMacLayout = (EditTextLayout) findViewById(R.id.layout_bluetooth_mac);
        scanButton = (Button) findViewById(R.id.button_scan_bluetooth);
        // serialPort comes from ScanBaseActivity. The scan listener is chosen only once here, so a
        // port opened later does not swap it.
        if (serialPort == null) {
            //若未连接过 设置成开始扫描
            scanButton.setOnClickListener(scanClickListener);
        } else {
            //若连接过 重新扫描
            scanButton.setOnClickListener(scanAgainClickListener);
        }
        bluetoothSwitch.setOnClickListener(bluetoothToggleClickListener);

        // A missing stored MAC only produces a reminder toast.
        if (UserConfig.getInstance(this).getMac() != null) {
            bluetoothMacLayout.setText(UserConfig.getInstance(this).getMac());
        } else {
            Toast.makeText(this, R.string.toast_message_mac_bluetooth, Toast.LENGTH_SHORT).show();

        }
        // Each stored weight is restored only when its box was checked and a value exists.
        if (UserConfig.getInstance(this).isIsfjCheck()) {
            fjCheckBox.setChecked(true);
            if (UserConfig.getInstance(this).getFjmin() != null) {
                fjWeightEdit.setText(UserConfig.getInstance(this).getFjmin());

            }
        }
        if (UserConfig.getInstance(this).isIsdjCheck()) {
            djCheckBox.setChecked(true);
            if (UserConfig.getInstance(this).getDjmin() != null) {
                djWeightEdit.setText(UserConfig.getInstance(this).getDjmin());
            }
        }
        if (UserConfig.getInstance(this).isIsqjCheck()) {
            qjCheckBox.setChecked(true);
            if (UserConfig.getInstance(this).getQjmin() != null) {
                qjWeightEdit.setText(UserConfig.getInstance(this).getQjmin());
            }

        }
        // The config decides the switch image and bluetoothClosed. The panel is shown here and
        // hidden again below when Bluetooth is off.
        if (UserConfig.getInstance(this).isBluetoothOpen()) {
            showBluetoothPanel();
            bluetoothClosed = false;
            bluetoothSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.turn_on));
        } else {
            bluetoothClosed = true;
            bluetoothSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.turn_off));
        }


        // The watchers are attached after the texts are restored, so the restore does not fire
        // them.
        fjWeightEdit.addTextChangedListener(weightWatcher);
        djWeightEdit.addTextChangedListener(weightWatcher);
        qjWeightEdit.addTextChangedListener(weightWatcher);
        // The check listeners are attached after setChecked above, so restoring a checked box
        // neither saves the config again nor resets its text.
        fjCheckBox
                .setOnCheckedChangeListener(new FjCheckChangeListener(this));
        djCheckBox
                .setOnCheckedChangeListener(new DjCheckChangeListener(this));
        qjCheckBox
                .setOnCheckedChangeListener(new QjCheckChangeListener(this));
        backButton = (Button) findViewById(R.id.button_back_menu);
        backButton.setOnClickListener(new BackClickListener(this));
        hideSaveButton();
        if (!UserConfig.getInstance(this).isBluetoothOpen()) {
            hideBluetoothPanel();
        }
        setTitleResource(R.string.layout_title_bluetooth_weight);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these are ready
     * even though they are declared after it.
     */
    private TextWatcher weightWatcher = new JminTextWatcher(this);

    /**
     * 蓝牙开关按钮点击事件的监听器实现
     */
    private View.OnClickListener bluetoothToggleClickListener = new BluetoothToggleClickListener(this);


}
