/*
 * Robolectric tests of the form-row widgets (EditTextLayout, ListDialogLayout,
 * DatePickerDialogLayout, EditTextDialogLayout) and of MenuImageView and ImagBtn. setUp resets
 * singletons and logs in user 1001 so that screens needing a user open. Tests that go through a
 * dialog click it via ShadowAlertDialog, then call idle() so posted callbacks run before the
 * asserts. Recreation tests use ActivityController.recreate to check that a row's state comes
 * back.
 */
package com.mirevik.android.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.bizquery.ExceptionActivity;
import com.mirevik.android.dc.activity.bizquery.StatisticsActivity;
import com.mirevik.android.dc.activity.more.ModifyPasswordActivity;
import com.mirevik.android.dc.activity.more.PersonCenterManagerActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionInfoDao;
import com.mirevik.android.dc.model.ExceptionInfo;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.widget.TableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowWidgetsTest {

    @Before
    public void setUp() {
        TestReset.all();
        BaseActivity.currentUser = new User();
        BaseActivity.currentUser.setUserCode("1001");
        BaseActivity.currentUser.setUserName("张三");
    }

    /**
     * Runs every task queued on the main looper, such as callbacks posted by a dialog click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editTextRowTakesTypingAsPasswordAndKeepsItOnRecreation() {
        ActivityController<ModifyPasswordActivity> controller =
                Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        EditTextLayout row = (EditTextLayout) controller.get().findViewById(R.id.layout_old_password);
        // The old-password row must combine the text class with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                row.getEditText().getInputType());
        row.getEditText().setText("abc123");

        // recreate rebuilds the activity, so the row is looked up again instead of using the old
        // instance's view.
        controller.recreate();

        row = (EditTextLayout) controller.get().findViewById(R.id.layout_old_password);
        assertEquals("abc123", row.getText());
    }

    @Test
    public void listRowPickShowsChoiceAndListenerLoadsIt() {
        ExceptionInfo info = new ExceptionInfo();
        info.setExceptionId(7L);
        info.setExceptionCode("P01");
        info.setExceptionName("地址错误");
        info.setExceptionType("派件异常");
        info.setSort(0L);
        ExceptionActivity activity = Robolectric.setupActivity(ExceptionActivity.class);
        ((ExceptionInfoDao) DaoFactory.getInstance(activity).getDao(2)).insert(info);
        ListDialogLayout row = (ListDialogLayout) activity.findViewById(R.id.layout_exception_type);

        row.performClick();
        // clickOnItem(1) picks the second entry; the asserts below expect it to be 派件异常.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();

        assertEquals("派件异常", row.getText());
        assertEquals("派件异常", row.getValue());
        TableLayout table = (TableLayout) activity.findViewById(R.id.table_exception);
        assertEquals(1, table.getContentCount());
        assertEquals("P01", table.getContent(0).get("exceptionCode"));
    }

    @Test
    public void dateRowStartsTodayTakesPickedDateAndKeepsItOnRecreation() {
        ActivityController<StatisticsActivity> controller =
                Robolectric.buildActivity(StatisticsActivity.class).setup();
        DatePickerDialogLayout row = (DatePickerDialogLayout) controller.get().findViewById(R.id.layout_start_date);
        // The row starts at today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.getText());

        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2023, 4, 7);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2023-05-07", row.getText());

        controller.recreate();
        row = (DatePickerDialogLayout) controller.get().findViewById(R.id.layout_start_date);
        assertEquals("2023-05-07", row.getText());
    }

    @Test
    public void editTextDialogRowTakesTypedTextOnOkOnly() {
        BaseActivity.currentUser.setUserCode("pdeone");
        PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
        EditTextDialogLayout row = (EditTextDialogLayout) activity.findViewById(R.id.layout_spare_server_url);
        String before = row.getText();

        row.performClick();
        // The typed text must be dropped by the negative button, leaving the earlier text.
        row.getEditText().setText("http://127.0.0.1:9");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, row.getText());

        // Not retyped: the edit text still holds the address, and OK alone commits it to the row
        // and to UserConfig.
        row.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://127.0.0.1:9", row.getText());
        assertEquals("http://127.0.0.1:9", UserConfig.getInstance(activity).getSpareServerUrl());
    }

    @Test
    public void listRowValueIndexAndTextFollowEntries() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListDialogLayout row = new ListDialogLayout(activity);
        final List<Object> heard = new ArrayList<Object>();
        row.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(Object value) {
                heard.add(value);
            }
        });
        row.setEntries(new CharSequence[] { "甲", "乙" });
        row.setEntryValues(new CharSequence[] { "a", "b" });

        // Setting the same value twice notifies the listener once, as heard.size() shows.
        row.setValue("b");
        row.setValue("b");
        assertEquals(1, row.selectedIndex);
        assertEquals("乙", row.getText());
        assertEquals(1, heard.size());
        assertEquals("b", heard.get(0));

        // An unlisted value is kept but leaves the shown text alone.
        row.setValue("z");
        assertEquals(-1, row.selectedIndex);
        assertEquals("z", row.getValue());
        assertEquals("乙", row.getText());

        // After the entries change, refreshEntries finds a again at index 1, shown as 甲.
        row.setValue("a");
        row.setEntries(new CharSequence[] { "丙", "甲" });
        row.setEntryValues(new CharSequence[] { "c", "a" });
        row.refreshEntries();
        assertEquals(1, row.selectedIndex);
        assertEquals("甲", row.getText());

        // Unlike setValue with an unlisted value, a refresh that no longer finds a clears the
        // value to null and the text to empty.
        row.setEntryValues(new CharSequence[] { "c", "d" });
        row.refreshEntries();
        assertNull(row.getValue());
        assertEquals("", row.getText());

        row.setValue("c");
        // reset clears the value, the index and the text.
        row.reset();
        assertNull(row.getValue());
        assertEquals(-1, row.selectedIndex);
        assertEquals("", row.getText());
    }

    @Test
    public void aCancelledPressRestoresTheMenuImage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MenuImageView image = new MenuImageView(activity);
        // MATRIX scale type makes the image matrix the one the view applies, so its scale can be
        // read back.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        image.layout(0, 0, 10, 10);
        // After a press and then a cancel, scale X must be back at 1 within 0.001.
        image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        idle();
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0.001f);
    }

    @Test
    public void anImageButtonBuiltInCodeTakesItsText() {
        ImagBtn button = new ImagBtn(Robolectric.setupActivity(Activity.class));
        // Built in code with no layout attributes, the button gets its text by resource id through
        // setTextViewText.
        button.setTextViewText(R.string.button_ok);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.button_ok),
                ((TextView) button.findViewById(R.id.imageText)).getText().toString());
    }
}
