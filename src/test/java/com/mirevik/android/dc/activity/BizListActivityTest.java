/*
 * Checks that the business-query list shows ten entries and that tapping each one starts its own
 * screen. The screens are matched by position against an array of expected classes.
 */
package com.mirevik.android.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.bizquery.CostQueryActivity;
import com.mirevik.android.dc.activity.bizquery.ExceptionActivity;
import com.mirevik.android.dc.activity.bizquery.QueryBillActivity;
import com.mirevik.android.dc.activity.bizquery.QueryCourierActivity;
import com.mirevik.android.dc.activity.bizquery.QueryQSListActivity;
import com.mirevik.android.dc.activity.bizquery.QueryScanActivity;
import com.mirevik.android.dc.activity.bizquery.QueryTraceActivity;
import com.mirevik.android.dc.activity.bizquery.SiteQueryActivity;
import com.mirevik.android.dc.activity.bizquery.StatisticsActivity;
import com.mirevik.android.dc.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizListActivityTest {

	@Before
	public void setUp() {
		// The list screen is built with a fresh current user that holds only a code and a name.
		TestReset.all();
		BaseActivity.currentUser = new User();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
	}

	@Test
	public void eachOfTheTenEntriesOpensItsScreen() {
		BizListActivity activity = Robolectric.buildActivity(BizListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.bizListview);
		// Order matters here: screens[i] is the class that entry i must start, so item 4, labelled
		// 运单信息查询, opens QueryBillActivity.
		Class<?>[] screens = { StatisticsActivity.class, QueryQSListActivity.class, QueryScanActivity.class,
				QueryTraceActivity.class, QueryBillActivity.class, QueryCourierActivity.class, SiteQueryActivity.class,
				ExceptionActivity.class, CostQueryActivity.class, AutoQjldActivity.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		assertEquals("运单信息查询", ((java.util.Map<?, ?>) list.getAdapter().getItem(4)).get("info"));
		for (int i = 0; i < screens.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own click.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}
}
