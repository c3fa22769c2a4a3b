/*
 * Builds the password change screen with old, new and re-entered password fields and two buttons.
 * The confirm and reset listeners and the upload result callback are field initializers, so they
 * exist before onCreate runs. onCreate then binds the three field layouts and attaches the two
 * listeners to their buttons. The layout fields are package-private, so the listener classes in
 * this package can reach them.
 */
package com.mirevik.android.dc.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.UploadResultCallback;

/**
 * 修改密码Activity
 *
 */
public class ModifyPasswordActivity extends BaseActivity {

    EditTextLayout oldPasswordLayout;
    EditTextLayout newPasswordLayout;
    EditTextLayout reinputPasswordLayout;

    private Button modifyButton;
    private Button resetButton;

    /**
     * 确认修改按钮点击事件的监听器实现
     */
    private View.OnClickListener modifyClickListener = new ModifyPasswordSubmitListener(this);

    /**
     * 重填按钮点击事件的监听器实现
     */
    private View.OnClickListener resetClickListener = new ModifyPasswordClearListener(this);
    /**
     * This is package-private, and nothing in this class uses it directly.
     */
    UploadResultCallback passwordCallback = new ModifyPasswordResultCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        setTitleResource(R.string.title_modify_password);
        hideSaveButton();

        oldPasswordLayout = (EditTextLayout) findViewById(R.id.layout_old_password);
        newPasswordLayout = (EditTextLayout) findViewById(R.id.layout_new_password);
        reinputPasswordLayout = (EditTextLayout) findViewById(R.id.layout_reinput_password);

        modifyButton = (Button) findViewById(R.id.button_modify);
        modifyButton.setOnClickListener(modifyClickListener);
        resetButton = (Button) findViewById(R.id.button_reset);
        resetButton.setOnClickListener(resetClickListener);
    }

}
