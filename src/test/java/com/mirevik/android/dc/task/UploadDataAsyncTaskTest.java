/*
 * Runs UploadDataAsyncTask requests against the replacement server and checks the result code the
 * task passes to its callback, the toast it leaves, and what it stores. The upload helper builds
 * the parameters, starts the task and drives the main looper until the callback fills in the
 * result. awaitToast polls for text shown from another thread. The codes seen here are 1 for
 * success, 0 with a server message, 2 for an already registered device, -3 when the network is
 * down and -4 for an answer that cannot be parsed. Two tests set http.proxyPort to a closed port
 * or to a local HTML server to make the request fail.
 */
package com.mirevik.android.dc.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.model.UserConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The request + response-handler pipeline against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataAsyncTaskTest {

	private Activity activity;
	private ReplacementServer server;

	@Before
	public void setUp() {
		TestReset.all();
		server = ReplacementServer.startForTests();
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * keyValues alternates key and value, so an odd count would index past the end.
	 */
	private int upload(String path, String... keyValues) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// A one-element array lets the lambda store the result, because a captured local must be
		// effectively final.
		final Integer[] code = new Integer[1];
		new UploadDataAsyncTask(activity, R.string.message_update_base_data_loading, R.string.app_name,
				result -> code[0] = result).execute(new UploadRequest[] { new UploadRequest(path, params) });
		// Waits up to 500 × 20 ms, which is ten seconds. Idling the main looper runs the work the
		// task has posted to it, including the callback.
		for (int i = 0; i < 500 && code[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no result", code[0]);
		return code[0];
	}

	/**
	 * Polls for up to five seconds. It returns whatever toast is latest, so a mismatch shows up in
	 * the caller's assertion.
	 */
	private static String awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 250 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void syncThenRegisterSucceeds() throws Exception {
		// The base-data sync stores the update time 1700000200000 and toasts the text of the
		// second resource id passed to the task.
		assertEquals(1, upload("/DataCollectionInterface/updateBaseData.action", "baseDataUpdateTime", "0", "imei", ""));
		assertEquals(activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		assertEquals(1700000200000L, UserConfig.getInstance(activity).getBaseDataUpdateTime());

		// After the base-data sync, registering with S002 marks the device, stores site S002 with
		// its name, and leaves exactly one employee row.
		assertEquals(1, upload("/DataCollectionInterface/register.action", "imei", "861234", "sim", "", "siteCode", "S002"));
		UserConfig config = UserConfig.getInstance(activity);
		assertEquals(1, config.getIsRegister());
		assertEquals("S002", config.getRegisterSiteCode());
		assertEquals("二号网点", config.getRegisterSiteName());
		EmpDao empDao = (EmpDao) DaoFactory.getInstance(activity).getDao(12);
		assertEquals("王五", empDao.findById("2001").getEmpName());
		assertEquals(1, empDao.findAll(null).size());
	}

	@Test
	public void serverErrorMessageIsToastedAndItsCodeReturned() throws Exception {
		// For the unknown site S404, the server's message is toasted, 0 is returned and the device
		// stays unregistered.
		assertEquals(0, upload("/DataCollectionInterface/register.action", "imei", "861234", "siteCode", "S404"));
		assertEquals("网点不存在", awaitToast("网点不存在"));
		assertEquals(0, UserConfig.getInstance(activity).getIsRegister());
	}

	@Test
	public void alreadyRegisteredReturnsTwoAndOpensLogin() throws Exception {
		upload("/DataCollectionInterface/updateBaseData.action", "baseDataUpdateTime", "0", "imei", "");
		// For this imei, register returns 2. The site saved earlier, S001, is kept rather than
		// S002, and LoginActivity is started.
		assertEquals(2, upload("/DataCollectionInterface/register.action", "imei", "860000000000001", "siteCode", "S002"));
		assertEquals("该设备已经注册", awaitToast("该设备已经注册"));
		assertEquals("S001", UserConfig.getInstance(activity).getRegisterSiteCode());
		assertEquals(1, UserConfig.getInstance(activity).getIsRegister());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerBeforeBaseDataIsAParseError() throws Exception {
		// Without the base-data sync first, registering ends in the parse error -4 and the device
		// stays unregistered.
		assertEquals(-4, upload("/DataCollectionInterface/register.action", "imei", "861234", "siteCode", "S001"));
		assertEquals(activity.getString(R.string.message_parse_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserConfig.getInstance(activity).getIsRegister());
	}

	@Test
	public void theLogServersAddressIsPostedAsItIs() throws Exception {
		// A full URL is used as it stands, and the request still arrives at the replacement server
		// under its path.
		assertEquals(1, upload("http://logserver.example:9000/DataAnalysisServer/app/AndroidLog.action", "imei", "861234"));
		assertEquals("861234", server.received("/DataAnalysisServer/app/AndroidLog.action").get(0).get("imei"));
	}

	@Test
	public void networkDownIsMinusThree() throws Exception {
		// Binding to port 0 picks a free port. Closing the socket then leaves a port where nothing
		// listens.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		// Points http.proxyPort at the closed port, so the connection fails.
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		assertEquals(-3, upload("/DataCollectionInterface/modifyPassword.action", "empCode", "1001"));
		assertEquals(activity.getString(R.string.message_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void malformedAnswerIsMinusFour() throws Exception {
		HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		html.createContext("/", exchange -> {
			byte[] body = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
			// Status 200 with an HTML body, so the transport succeeds but the reply is not JSON.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		html.start();
		System.setProperty("http.proxyPort", String.valueOf(html.getAddress().getPort()));
		try {
			assertEquals(-4, upload("/DataCollectionInterface/updateEmpData.action", "baseDataUpdateTime", "0"));
			assertEquals(activity.getString(R.string.message_parse_error), ShadowToast.getTextOfLatestToast());
			// The failed parse leaves the employee update time at 0.
			assertEquals(0, UserConfig.getInstance(activity).getEmpDataUpdateTime());
		} finally {
			html.stop(0);
		}
	}
}
