/*
 * Tests the two pickers that a new bill opens for results. SelectDestinationActivity filters
 * destinations by name, code, province and city and returns the chosen code. ScanChildBillActivity
 * collects child bill numbers and their count. Each test seeds data through the DAOs, drives the
 * picker, then feeds its result intent back to NewBillActivity with receiveResult. waitFor is used
 * wherever the table fills asynchronously.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.TextViewLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.AreaCodeDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DestQueryService;
import com.mirevik.android.dc.model.AreaCode;
import com.mirevik.android.dc.model.Destination;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillPickersTest {

	@Before
	public void setUp() {
		TestReset.all();
		BaseActivity.currentUser.setUserCode("E01");
		BaseActivity.currentUser.setUserName("张三");
	}

	/**
	 * Inserts an area row through getDao(8); its code is the value the city row takes below.
	 */
	private static void area(String province, String city, String code) {
		AreaCode a = new AreaCode();
		a.setProvince(province);
		a.setCity(city);
		a.setCode(code);
		a.setSort(0L);
		((AreaCodeDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(8)).insert(a);
	}

	/**
	 * Inserts a destination with sort 0; picking one later raises its sort, as checked below.
	 */
	private static void dest(String code, String name, String province, String city) {
		Destination d = new Destination();
		d.setDestCode(code);
		d.setDestName(name);
		d.setProvince(province);
		d.setCity(city);
		d.setSort(0L);
		((DestQueryService) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(3)).insert(d);
	}

	@Test
	public void theDestinationPickerSearchesByNameCodeProvinceAndCityAndFillsTheBill() throws Exception {
		area("广东", "广州", "GZ");
		area("浙江", "杭州", "HZ");
		dest("D1", "广州白云", "广东", "广州");
		dest("D2", "杭州西湖", "浙江", "杭州");
		dest("D3", "深圳南山", "广东", "深圳");
		SelectDestinationActivity a = Robolectric.setupActivity(SelectDestinationActivity.class);
		// Reset clears the filters, so all three destinations are listed.
		a.findViewById(R.id.button_reset).performClick();
		waitFor(() -> a.destTable.getContentCount() == 3);

		a.destEditLayout.setText("西湖");
		a.findViewById(R.id.button_search).performClick();
		waitFor(() -> a.destTable.getContentCount() == 1);

		a.findViewById(R.id.button_reset).performClick();
		// No search click: typing a code alone reloads the table, and the wait also checks that
		// the row is D3.
		a.codeEditLayout.setText("D3");
		waitFor(() -> a.destTable.getContentCount() == 1
				&& "D3".equals(a.destTable.getContent(0).get("destCode")));

		a.codeEditLayout.setText("");
		// Province 广东 matches D1 and D3; city value GZ, an area code, then narrows the list to D1.
		a.provinceLayout.setValue("广东");
		waitFor(() -> a.destTable.getContentCount() == 2);
		a.cityLayout.setValue("GZ");
		waitFor(() -> a.destTable.getContentCount() == 1);

		ListView list = (ListView) a.destTable.findViewById(R.id.listview_content);
		// Clicking row 0 returns RESULT_OK with dest_code D1 and raises D1's sort from 0 to 1.
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("D1", result.getStringExtra("dest_code"));
		assertEquals(Long.valueOf(1), ((DestQueryService) DaoFactory.getInstance(a).getDao(3)).findByColumn("DESTINATION_CODE", "D1", null).get(0).getSort());

		NewBillActivity bill = Robolectric.setupActivity(NewBillActivity.class);
		bill.destinationLayout.performClick();
		Intent started = shadowOf(bill).getNextStartedActivityForResult().intent;
		assertEquals(SelectDestinationActivity.class.getName(), started.getComponent().getClassName());
		// receiveResult hands the picker's intent to the bill, which fills value D1 and name 广州白云.
		shadowOf(bill).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("D1", bill.destinationLayout.getValue());
		assertEquals("广州白云", bill.destinationLayout.getText());
	}

	@Test
	public void childBillsScannedForAMultiPieceBillComeBackCounted() {
		NewBillActivity bill = Robolectric.setupActivity(NewBillActivity.class);
		// Three pieces and a child-bill row holding C1 with count 1.
		bill.pieceLayout.setText("3");
		bill.childBillLayout.setValueAndText("C1", "1");
		bill.childBillLayout.performClick();
		Intent started = shadowOf(bill).getNextStartedActivityForResult().intent;
		assertEquals("C1", started.getStringExtra("child_bill"));

		// The started intent carries child_bill C1, so the scan screen opens with count 1.
		ScanChildBillActivity a = Robolectric.buildActivity(ScanChildBillActivity.class, started).setup().get();
		TextViewLayout count = (TextViewLayout) a.findViewById(R.id.layout_scan_counts);
		assertEquals("1", count.getTextView().getText().toString());
		((EditTextLayout) a.findViewById(R.id.layout_scan_hawb)).setText("C2");
		a.findViewById(R.id.button_add).performClick();
		assertEquals("2", count.getTextView().getText().toString());
		a.findViewById(R.id.button_save).performClick();
		Intent result = shadowOf(a).getResultIntent();
		// The new scan comes first: C2 then C1, with a count of 2.
		assertEquals("C2,C1", result.getStringExtra("child_bill"));
		assertEquals("2", result.getStringExtra("child_bill_counts"));

		shadowOf(bill).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("C2,C1", bill.childBillLayout.getValue());
		assertEquals("2", bill.childBillLayout.getText());
	}
}
