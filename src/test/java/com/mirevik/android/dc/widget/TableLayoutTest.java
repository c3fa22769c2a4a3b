/*
 * Checks TableLayout as ExceptionActivity uses it. The header is built from a string array, rows
 * are upserted by exceptionCode, and a selected row is dropped by clearSelection.
 * DeleteItemClickListener removes a tapped row and reports how many are left. Each step of the
 * single test reads the rows the step before it left.
 */
package com.mirevik.android.dc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.bizquery.ExceptionActivity;
import com.mirevik.android.dc.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TableLayoutTest {

    @Before
    public void setUp() {
        TestReset.all();
        // Every test starts with an empty User as the current user, set before any activity is
        // created.
        BaseActivity.currentUser = new User();
    }

    /**
     * Builds a row keyed by exceptionCode, the value the upserts below match on.
     */
    private static Map<String, Object> row(String code, String name) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("exceptionCode", code);
        row.put("exceptionName", name);
        return row;
    }

    @Test
    public void tableTakesColumnsFromXmlAndUpsertsSelectsAndDeletesRows() {
        ExceptionActivity activity = Robolectric.setupActivity(ExceptionActivity.class);
        TableLayout table = (TableLayout) activity.findViewById(R.id.table_exception);
        String[] titles = activity.getResources().getStringArray(R.array.query_exception_titles);
        LinearLayout header = (LinearLayout) activity.findViewById(R.id.layout_title);
        // One title per column, with a divider between two columns.
        assertEquals(2 * titles.length - 1, header.getChildCount());
        assertEquals(titles[0], ((TextView) header.getChildAt(0)).getText().toString());

        // upsertContent returns false when the code is new, and true when it replaces an existing
        // row.
        assertFalse(table.upsertContent(row("P01", "地址错误")));
        assertFalse(table.upsertContent(row("P02", "拒收")));
        // Same key: the old row goes, the new one comes first.
        assertTrue(table.upsertContent(row("P01", "地址不详")));
        assertEquals(2, table.getContentCount());
        assertEquals("地址不详", table.getContent(0).get("exceptionName"));
        assertEquals("P02", table.getContent(1).get("exceptionCode"));

        // With selection on, the click marks row 1, P02. clearSelection then drops that row,
        // leaving only P01.
        table.enableSelection();
        ListView list = (ListView) activity.findViewById(R.id.listview_content);
        list.performItemClick(null, 1, 1);
        table.clearSelection();
        assertEquals(1, table.getContentCount());
        assertEquals("P01", table.getContent(0).get("exceptionCode"));

        // A delete tap removes its row and tells the delete listener how many rows are left.
        List<Integer> left = new ArrayList<Integer>();
        // left collects each count passed to the delete listener.
        table.setOnItemDeleteListener(left::add);
        table.setOnItemClickListener(new DeleteItemClickListener(table));
        // Tapping row 0 deletes the only row, so the listener receives 0.
        list.performItemClick(null, 0, 0);
        assertEquals(0, table.getContentCount());
        assertEquals(Arrays.asList(0), left);
    }
}
