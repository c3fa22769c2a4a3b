/*
 * Checks the response handlers and JSON readers against hand-written reply strings, reading the
 * results back through DAOs and UserConfig. Sync handlers, alone or wrapped in ReturnCodeHandler,
 * apply flat items and operationType 1, 2 and 3 items to their table, and the successful sync then
 * holds the reply's updateTime. When an item throws JSONException, the items before it stay stored
 * and the update time stays 0. Further tests cover the admin flag, the success flag with its toast
 * thread, and the customer-order and bill-list parsers.
 */
package com.mirevik.android.dc.response;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.DestQueryService;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The rules of the sync handlers and the JSON readers. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlersTest {

	/**
	 * Opening of a reply whose return code is "1" with an empty message. Each test appends its own
	 * keys and the closing brace, so R1 alone is not valid JSON.
	 */
	private static final String R1 = "{\"return\":{\"code\":\"1\",\"message\":\"\"},";
	private Application app;

	@Before
	public void setUp() {
		// Runs before every test, so each one starts from the state TestReset.all() sets up. The
		// assertions that an update time is still 0 rely on this.
		TestReset.all();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Every employee built here has site S001, while the sync items in the tests carry only a code
	 * and a name.
	 */
	private static Emp emp(String code, String name) {
		Emp emp = new Emp();
		emp.setEmpCode(code);
		emp.setEmpName(name);
		emp.setSiteCode("S001");
		return emp;
	}

	@Test
	public void syncAppliesEachOperationTypeThenSavesTheTime() throws Exception {
		EmpDao dao = (EmpDao) DaoFactory.getInstance(app).getDao(12);
		dao.insert(emp("1001", "旧名"));
		dao.insert(emp("1002", "李四"));
		// Five items. A flat emp with no operationType inserts 3001. Type 1 adds 2002. Type 2
		// renames 1001 and also inserts 4001, which was absent. Type 3 deletes 1002 by its dataId.
		// The assertions below check each of these outcomes and that updateTime 123 was saved.
		String reply = R1 + "\"emp\":[{\"empCode\":\"3001\",\"empName\":\"平铺\"},"
				+ "{\"operationType\":\"1\",\"emp\":{\"empCode\":\"2002\",\"empName\":\"新增\"}},"
				+ "{\"operationType\":\"2\",\"emp\":{\"empCode\":\"1001\",\"empName\":\"新名\"}},"
				+ "{\"operationType\":\"2\",\"emp\":{\"empCode\":\"4001\",\"empName\":\"补增\"}},"
				+ "{\"operationType\":\"3\",\"dataId\":\"1002\"}],\"updateTime\":\"123\"}";
		// The wrapper returns the code from return.code, which is 1 in R1.
		assertEquals(1, new ReturnCodeHandler(new EmpSyncHandler()).handle(app, reply));
		assertEquals("平铺", dao.findById("3001").getEmpName());
		assertEquals("新增", dao.findById("2002").getEmpName());
		assertEquals("新名", dao.findById("1001").getEmpName());
		assertEquals("补增", dao.findById("4001").getEmpName());
		assertNull(dao.findById("1002"));
		assertEquals(123L, UserConfig.getInstance(app).getEmpDataUpdateTime());
	}

	@Test
	public void badItemFailsTheBatchAfterEarlierItemsAndKeepsTheTime() throws Exception {
		// The first destination is complete. The second has only destId, so reading it throws and
		// the batch stops there.
		String reply = R1 + "\"destination\":[{\"operationType\":\"1\",\"destination\":{\"destId\":7,\"destCode\":\"D7\","
				+ "\"destName\":\"七\",\"siteCode\":\"S001\",\"province\":\"P\",\"city\":\"C\"}},"
				+ "{\"operationType\":\"1\",\"destination\":{\"destId\":8}}],\"updateTime\":\"456\"}";
		try {
			new DestinationSyncHandler().handle(app, reply);
			fail("no JSONException");
		} catch (JSONException expected) {
		}
		// D7 is still stored, so the item already applied is not rolled back. updateTime 456 was
		// never saved, and the time stays 0.
		DestQueryService dao = (DestQueryService) DaoFactory.getInstance(app).getDao(3);
		assertEquals("D7", dao.findById(7L).getDestCode());
		assertNull(dao.findById(8L));
		assertEquals(0L, UserConfig.getInstance(app).getDestDataUpdateTime());
	}

	@Test
	public void empRemovalDeletesOnlyUsersOfOperationThree() throws Exception {
		UserDao dao = (UserDao) DaoFactory.getInstance(app).getDao(7);
		for (String code : new String[] { "1001", "1002" }) {
			User user = new User();
			user.setUserCode(code);
			user.setUserName("U" + code);
			user.setPassword("x");
			dao.insert(user);
		}
		// Operation 3 removes user 1001. The operation 2 item names 1002 by dataId, yet that user
		// is left as it was.
		String reply = R1 + "\"emp\":[{\"operationType\":\"3\",\"dataId\":\"1001\"},"
				+ "{\"operationType\":\"2\",\"dataId\":\"1002\",\"emp\":{}}],\"updateTime\":\"1\"}";
		assertEquals(1, new ReturnCodeHandler(new EmpRemovalSyncHandler()).handle(app, reply));
		assertNull(dao.findById("1001"));
		assertEquals("U1002", dao.findById("1002").getUserName());
	}

	@Test
	public void adminFlagIsReadOnlyOnCodeOne() throws Exception {
		// With code "1" the handler returns 1. With code "0" it returns that 0 even though
		// adminFlag is present.
		assertEquals(1, new AdminFlagHandler().handle(app, R1 + "\"adminFlag\":\"1\"}"));
		assertEquals(0, new AdminFlagHandler().handle(app, "{\"return\":{\"code\":\"0\",\"message\":\"x\"},\"adminFlag\":\"1\"}"));
	}

	@Test
	public void successFlagGatesOnTrueElseToastsDescAndReturnsCode() throws Exception {
		// success "true" gives 1 even though the reply's code is "0". success "false" gives the
		// code, 0, and shows desc in a toast from a DescErrorToastThread.
		assertEquals(1, new SuccessFlagHandler(new NoopHandler()).handle(app, "{\"code\":\"0\",\"success\":\"true\",\"desc\":\"\"}"));
		// Takes a snapshot of the threads alive before the failing call, so the toast thread it
		// starts can be picked out below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		assertEquals(0, new SuccessFlagHandler(new NoopHandler()).handle(app, "{\"code\":\"0\",\"success\":\"false\",\"desc\":\"订单不存在\"}"));
		// The toast comes from another thread, so this polls for up to 250 × 20 ms, which is five
		// seconds.
		for (int i = 0; i < 250 && !"订单不存在".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
		}
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		// once the toast's time is over, its looper quits and the thread ends
		Thread toastThread = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof DescErrorToastThread && !before.contains(t)).findFirst().get();
		// Advancing the shadow clock only ends the toast once the thread is inside its looper, so
		// this first waits for a loop frame in the thread's stack.
		waitFor(() -> Arrays.stream(toastThread.getStackTrace()).anyMatch(f -> "loop".equals(f.getMethodName())));
		// Moves Robolectric's clock four seconds ahead, so the toast's time runs out without a
		// real wait.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
		toastThread.join(5000);
		assertFalse(toastThread.isAlive());
	}

	@Test
	public void customerOrdersJoinAddressesAndNeedEveryKey() throws Exception {
		// Holds every order key except receiverAddr. The first parse appends that key, and the
		// last parse leaves it out.
		String order = "\"orderId\":\"O1\",\"billId\":\"B1\",\"sender\":\"S\",\"senderPhone\":\"1\",\"senderProv\":\"A\","
				+ "\"senderCity\":\"B\",\"senderCounty\":\"C\",\"senderAddr\":\"D\",\"receiver\":\"R\",\"receiverPhone\":\"2\","
				+ "\"receiverProv\":\"a\",\"receiverCity\":\"b\",\"receiverCounty\":\"c\"";
		List<CustomerBills> list = CustomerOrderParser.parseCustomerOrders("{\"success\":true,\"data\":[{\"custId\":\"C1\","
				+ "\"custName\":\"客户甲\",\"orderList\":[{" + order + ",\"receiverAddr\":\"d\"}]}]}");
		assertEquals("客户甲", list.get(0).getCustName());
		// The address parts are joined with no separator: A, B, C and D give ABCD.
		assertEquals("ABCD", list.get(0).getOrders().get(0).getSenderAddr());
		assertEquals("abcd", list.get(0).getOrders().get(0).getReceiverAddr());
		// A success value other than true yields an empty list, not an exception.
		assertTrue(CustomerOrderParser.parseCustomerOrders("{\"success\":\"false\"}").isEmpty());
		// The same order without receiverAddr throws JSONException, so every key must be present.
		try {
			CustomerOrderParser.parseCustomerOrders("{\"success\":true,\"data\":[{\"custId\":\"C1\",\"custName\":\"x\","
					+ "\"orderList\":[{" + order + "}]}]}");
			fail("no JSONException");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void billListKeepsValuesAsText() throws Exception {
		// qty 2 and weight 1.5 are JSON numbers, but they come back as the strings "2" and "1.5".
		List<java.util.Map<String, Object>> bills = BillListParser.parseBillList("{\"bills\":[{\"billCode\":\"123\","
				+ "\"sendSite\":\"一号网点\",\"recArea\":\"\",\"recMan\":\"R\",\"recTel\":\"\",\"qty\":2,\"weight\":1.5,"
				+ "\"recpayCarriage\":0,\"goodsPayment\":0}]}");
		assertEquals("2", bills.get(0).get("qty"));
		assertEquals("1.5", bills.get(0).get("weight"));
	}
}
