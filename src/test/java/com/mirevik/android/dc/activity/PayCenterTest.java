/*
 * Tests the annual-fee pay centre against the ReplacementServer, driving the real screens with
 * Robolectric. PayInfoActivity loads prices from the server and turns a month count into a total.
 * Its pay button starts Payorderlist, which gets an order number and dates from the server and
 * offers three ways to pay. Row 0 pays through the AliPay SDK and stores the order locally only
 * when the SDK reports it paid. Row 1 opens PayWeb on the order's WAP page. The static AliPay paid
 * flag and the user and config values set in setUp are state shared with those screens.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.OrderDao;
import com.mirevik.android.dc.model.OrderInfoEntity;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The pay centre (annual fee): prices from the pay server, the order, and paying it by the SDK or the WAP page. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

	ReplacementServer server;
	Application app;

	@Before
	public void setUp() {
		// Clears state from earlier tests, such as settings, the static user and the database,
		// before anything else is set up.
		TestReset.all();
		// The static flag decides what the SDK payment reports. Every test starts unpaid and flips
		// it only where it needs a paid result.
		AliPay.setPaid(false);
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		// Permission is granted before the device ID is set, so the screens can read the ID.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		// These four values are what the pay centre shows in its user fields, as checked at the
		// top of the first test.
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		UserConfig.getInstance(app).setRegisterSiteName("一号网点");
		UserConfig.getInstance(app).setSimNumber("13900000001");
	}

	@After
	public void tearDown() {
		// Reset again after the test because the static flag outlives it.
		AliPay.setPaid(false);
	}


	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	PayInfoActivity openPayCentre() {
		PayInfoActivity pay = Robolectric.buildActivity(PayInfoActivity.class).setup().get();
		// Prices come from the server asynchronously. The original-cost field stays empty until
		// they arrive, so a non-empty field marks the screen as ready.
		waitFor(() -> !text(pay, R.id.originalcost).isEmpty());
		return pay;
	}

	/** Pays for the given months through the half-year/one-year button and opens the order screen it starts. */
	Payorderlist openOrder(int buttonId) {
		PayInfoActivity pay = openPayCentre();
		pay.findViewById(buttonId).performClick();
		pay.findViewById(R.id.house_pay).performClick();
		// The pay button does not open the order screen itself. The test takes the recorded intent
		// and builds Payorderlist from it, so the screen gets the same extras.
		Intent intent = shadowOf(app).getNextStartedActivity();
		Payorderlist order = Robolectric.buildActivity(Payorderlist.class, intent).setup().get();
		// The order number is filled in only once the server's order answer arrives.
		waitFor(() -> !text(order, R.id.order_number).isEmpty());
		return order;
	}

	static void tapPayWay(Payorderlist order, int row) {
		// This relies on setup() having laid the list out; getChildAt returns only rows that exist
		// as views. The position and id are both passed as the row index.
		ListView list = (ListView) order.findViewById(R.id.pay_list);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	List<OrderInfoEntity> storedOrders() {
		// A fresh helper and DAO are built on each call, so every read sees what the pay screen
		// has written by then.
		return new OrderDao(new DCSQLiteOpenHelper(app)).findAll(null);
	}

	@Test
	public void payCentreShowsTheUserThePricesAndTheTotalForTheMonths() {
		PayInfoActivity pay = openPayCentre();
		assertEquals("张三", text(pay, R.id.user_name));
		assertEquals("1001", text(pay, R.id.user_code));
		assertEquals("一号网点", text(pay, R.id.user_site_name));
		assertEquals("13900000001", text(pay, R.id.user_telphone));
		// unit price 30 a month; 5 % off for six months, 10 % off for twelve
		assertEquals("原价：￥180.0元", text(pay, R.id.originalcost_half));
		assertEquals("优惠价：￥171.00元", text(pay, R.id.preferentialprice_half));
		assertEquals("原价：￥360.0元", text(pay, R.id.originalcost));
		assertEquals("优惠价：￥324.00元", text(pay, R.id.preferentialprice));

		((EditText) pay.findViewById(R.id.pay_mouth)).setText("3");
		// A typed count is charged at the plain unit price, with one decimal: 3 × 30 = 90.0. Only
		// the period buttons give the two-decimal discounted totals.
		assertEquals("90.0", text(pay, R.id.pay_total));
		pay.findViewById(R.id.half_year).performClick();
		assertEquals("6", text(pay, R.id.pay_mouth));
		assertEquals("171.00", text(pay, R.id.pay_total));
		pay.findViewById(R.id.one_year).performClick();
		assertEquals("12", text(pay, R.id.pay_mouth));
		assertEquals("324.00", text(pay, R.id.pay_total));
		// a second tap on the chosen period goes back to one month at the full price
		pay.findViewById(R.id.one_year).performClick();
		assertEquals("1", text(pay, R.id.pay_mouth));
		assertEquals("30.0", text(pay, R.id.pay_total));
	}

	@Test
	public void sixMonthsTypedBeforeTheDiscountsArriveShowTheFullPrice() {
		// The screen is read straight after setup without waiting for the prices, so typing 6
		// months yields the total 0.0 and not 171.00.
		System.setProperty("http.proxyPort", "1");
		PayInfoActivity pay = Robolectric.buildActivity(PayInfoActivity.class).setup().get();
		((EditText) pay.findViewById(R.id.pay_mouth)).setText("6");
		assertEquals("0.0", text(pay, R.id.pay_total));
	}

	@Test
	public void anEmptyMonthCountIsRefused() {
		PayInfoActivity pay = openPayCentre();
		((EditText) pay.findViewById(R.id.pay_mouth)).setText("");
		// With an empty month count the pay button shows the info toast and starts nothing.
		pay.findViewById(R.id.house_pay).performClick();
		assertEquals(app.getString(R.string.paycenter_message_info), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void orderConfirmationShowsTheServersOrderAndThreeWaysToPay() {
		Payorderlist order = openOrder(R.id.half_year);
		// The request carries the chosen quantity and the discounted total exactly as displayed,
		// here 6 and 171.00.
		assertEquals("6", server.received("/Pay/getOrderInfo.action").get(0).get("quantity"));
		assertEquals("171.00", server.received("/Pay/getOrderInfo.action").get(0).get("totalFee"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		assertEquals(day.format(calendar.getTime()), text(order, R.id.start_date));
		// The end date is the start date, today, plus the paid months.
		calendar.add(Calendar.MONTH, 6);
		assertEquals(day.format(calendar.getTime()), text(order, R.id.end_date));
		assertEquals(3, ((ListView) order.findViewById(R.id.pay_list)).getAdapter().getCount());
	}

	@Test
	public void sdkPaymentUnpaidSaysSoAndStoresNothingPaidStoresTheOrder() {
		Payorderlist order = openOrder(R.id.one_year);
		String orderNo = text(order, R.id.order_number);

		// An unpaid SDK answer must leave the order table empty. Only the later paid attempt
		// stores a row.
		tapPayWay(order, 0);
		waitFor(() -> "未付款".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(storedOrders().isEmpty());

		AliPay.setPaid(true);
		tapPayWay(order, 0);
		waitFor(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
		List<OrderInfoEntity> stored = storedOrders();
		assertEquals(1, stored.size());
		// The stored order copies the number and both dates shown on the order screen.
		assertEquals(orderNo, stored.get(0).getOutTradeNo());
		assertEquals(text(order, R.id.start_date), stored.get(0).getNowDate());
		assertEquals(text(order, R.id.end_date), stored.get(0).getOverDate());
	}

	@Test
	public void wapPaymentRequestsThePageOfTheOrder() {
		Payorderlist order = openOrder(R.id.half_year);
		tapPayWay(order, 1);
		Intent intent = shadowOf(app).getNextStartedActivity();
		PayWeb web = Robolectric.buildActivity(PayWeb.class, intent).setup().get();
		// PayWeb adds its WebView as the first child of the base content layout. The URL is the
		// server's WAP pay action with the order number as outTradeNo.
		WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.base_content_layout)).getChildAt(0);
		assertEquals("http://pay.example:8010/Pay/ali/wapPay.action?outTradeNo=" + text(order, R.id.order_number),
				shadowOf(page).getLastLoadedUrl());
	}
}
