/*
 * Lists exception records by type in a table. onCreate fills the table at once with the records of
 * one fixed type, whose name comes from a string resource. It then registers ExceptionLoadCallback
 * to run whenever the value of the type picker changes.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.os.Bundle;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionInfoDao;
import com.mirevik.android.dc.widget.TableLayout;

import java.util.List;
import java.util.Map;

public class ExceptionActivity extends BaseActivity
{

    private ListDialogLayout typeLayout;
    TableLayout exceptionTable;
    private Button backMenuButton;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exception);
        hideSaveButton();
        setTitleResource(R.string.title_ycxxcq);
        backMenuButton = (Button)findViewById(R.id.button_back_menu);
        backMenuButton.setOnClickListener(new ExceptionCloseListener(this));
        typeLayout = (ListDialogLayout)findViewById(R.id.layout_exception_type);
        exceptionTable = (TableLayout)findViewById(R.id.table_exception);
        // The first query runs synchronously while the screen is created, before the callback is
        // registered. This way the table already shows the default type's rows even if the picker
        // is never touched.
        List<Map<String, Object>> list = ((ExceptionInfoDao)DaoFactory.getInstance(this).getDao(2)).findByType(getString(R.string.exception_qjyc));
        exceptionTable.setContent(list);
        typeLayout.setOnValueChangeListener(new ExceptionLoadCallback(this));
    }
}
