/*
 * Drives the new-bill screen end to end under Robolectric against the replacement server. It
 * covers three flows: a bill with child bills is saved and uploaded, a repeat sender raises a
 * customer's sort, and a pickup order passes through two lists into a prefilled bill whose save
 * confirms the order. Each test sets fields straight on the activity's layouts and clicks save.
 * Saving and uploading finish after the click returns, so the test then polls the database or the
 * server's recorded requests.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.CustomerDao;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BillSaveTest {

	/**
	 * Path under which the replacement server records the bill upload; the bill itself arrives as
	 * the billJsonData parameter.
	 */
	private static final String UPLOAD = "/DataCollectionInterface/uploadBillData.action";

	private ReplacementServer server;

	@Before
	public void setUp() {
		// The reset runs first and the static current user is filled after it, so the reset cannot
		// wipe the user the save works with.
		TestReset.all();
		server = ReplacementServer.startForTests();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		BaseActivity.currentUser.setPassword("e14fcd72fc01736928c70c08a0328de5");
	}

	// through a connection of its own: the app's DAO closes its shared one after each call
	private static List<Scan> scans10(NewBillActivity a) {
		// Each call queries afresh, so the polling lambdas below see rows that the save writes
		// after the click has returned.
		return new ScanDao(new DCSQLiteOpenHelper(a)).findByColumn("SCAN_TYPE", 10, null);
	}

	@Test
	public void aNewBillWithChildBillsIsSavedUploadedAndLeavesAScanOfType10() throws Exception {
		NewBillActivity a = Robolectric.setupActivity(NewBillActivity.class);
		a.hawbLayout.setText("A123456789");
		a.weightLayout.setText("2.5");
		a.pieceLayout.setText("3");
		// Three pieces with the two child bills C1 and C2 and a count of 2 pass the child-bill
		// check, while NewBillActivityTest shows one child for three pieces being refused.
		a.childBillLayout.setValueAndText("C1,C2", "2");
		// Payment, goods and service types are set by code, but the upload must carry their text:
		// paymentType 2 goes out as 到付 and serviceType 2 as 次日达.
		a.paymentTypeLayout.setValue("2");
		a.goodsTypeLayout.setValue("1");
		a.serviceTypeLayout.setValue("2");
		a.fromPersonLayout.setText("李四");
		a.toPersonLayout.setText("王五");
		a.findViewById(R.id.button_right_save).performClick();
		// The toast and the finishing screen follow directly from the click, whereas the scan row
		// and the upload are awaited below.
		assertEquals(a.getString(R.string.message_save_bill_success), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// Poll until exactly one type-10 scan exists, then read it back for the bill number and an
		// export flag of 1.
		waitFor(() -> scans10(a).size() == 1);
		assertEquals("A123456789", scans10(a).get(0).getHawb());
		assertEquals(Integer.valueOf(1), scans10(a).get(0).getExportFlag());
		// The first recorded upload is checked by substrings, so field order and extra fields do
		// not matter; assertTrue's message prints the whole JSON on failure.
		String json = server.received(UPLOAD).get(0).get("billJsonData");
		assertTrue(json, json.contains("\"hawb\":\"A123456789\"") && json.contains("\"childHawb\":\"C2\"")
				&& json.contains("\"paymentType\":\"到付\"") && json.contains("\"serviceType\":\"次日达\""));
	}

	@Test
	public void savingTheSameCustomerAgainRaisesItsSort() throws Exception {
		// Two saves for the same sender: pass 0 uses bill A123456780 with mobile 13800000000, and
		// pass 1 uses A123456781 with 13800000001.
		for (int i = 0; i < 2; i++) {
			NewBillActivity a = Robolectric.setupActivity(NewBillActivity.class);
			a.hawbLayout.setText("A12345678" + i);
			a.fromPersonLayout.setText("李四");
			a.fromMobileLayout.setText("1380000000" + i);
			a.findViewById(R.id.button_right_save).performClick();
			assertTrue(a.isFinishing());
		}
		CustomerDao dao = new CustomerDao(new DCSQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication()));
		// After the second save, the stored customer found by that name has sort 1 and carries the
		// later mobile, 13800000001.
		assertEquals(Long.valueOf(1), dao.findByName("李四").getSort());
		assertEquals("13800000001", dao.findByName("李四").getMobile());
	}

	@Test
	public void aPickupOrderOpensAPrefilledBillWhoseSaveConfirmsAndRemovesTheOrder() throws Exception {
		AutoQjldActivity q = Robolectric.setupActivity(AutoQjldActivity.class);
		// The pickup list fills only after a server reply, so wait for its adapter; the first
		// entry's count label reads (2) for its two pending orders.
		waitFor(() -> q.listView.getAdapter() != null);
		assertEquals(2, q.listView.getAdapter().getCount());
		TextView count = (TextView) q.listView.getAdapter().getView(0, null, q.listView).findViewById(R.id.count);
		assertEquals("(2)", count.getText().toString());
		q.listView.performItemClick(null, 0, 0);
		// Each step takes the intent the previous screen started and builds the next activity from
		// it, so extras flow along the chain: pickup list, order list, new bill.
		Intent toList = shadowOf(q).getNextStartedActivity();

		OrderListActivity l = Robolectric.buildActivity(OrderListActivity.class, toList).setup().get();
		ListView orders = (ListView) l.findViewById(R.id.auto_query_newbill);
		assertEquals(2, orders.getAdapter().getCount());
		orders.performItemClick(null, 0, 0);
		Intent toBill = shadowOf(l).getNextStartedActivity();

		// The bill number and order code arrive already filled from the chosen order.
		NewBillActivity a = Robolectric.buildActivity(NewBillActivity.class, toBill).setup().get();
		assertEquals("880000000001", a.hawbLayout.getText());
		assertEquals("O1001", a.orderCodeLayout.getText());
		a.findViewById(R.id.button_right_save).performClick();
		// Saving an order bill finishes asynchronously, so wait for the finish before checking the
		// toast and the started screens.
		waitFor(() -> a.isFinishing());
		assertEquals(a.getString(R.string.message_update_info), ShadowToast.getTextOfLatestToast());
		// Only the pickup list starts: a second getNextStartedActivity returning null proves no
		// other screen was launched.
		assertEquals(AutoQjldActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertEquals("880000000001", server.received("/service/phone/orderReceipt.action").get(0).get("billNo"));

		// A fresh pickup list now shows (1), because the confirmed order has been removed from it.
		AutoQjldActivity again = Robolectric.setupActivity(AutoQjldActivity.class);
		waitFor(() -> again.listView.getAdapter() != null);
		TextView left = (TextView) again.listView.getAdapter().getView(0, null, again.listView).findViewById(R.id.count);
		assertEquals("(1)", left.getText().toString());
	}
}
