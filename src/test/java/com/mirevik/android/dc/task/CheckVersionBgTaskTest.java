/*
 * Tests the background check that sends the app's version code to the replacement server, compares
 * six stored update times with the server's, and posts one notification per newer item. Each test
 * first saves the times with saveTimes and marks the device registered. It then starts the check,
 * either by setting up LoginActivity or by calling CheckVersionBgTask.execute on the test thread,
 * and counts the notifications posted.
 */
package com.mirevik.android.dc.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.mirevik.android.dc.TestWait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.model.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.ReplacementServer;

/** The version and data check that LoginActivity queues on a registered device. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionBgTaskTest {

	private ReplacementServer server;
	private Application app;

	@Before
	public void setUp() {
		TestReset.all();
		// The check's requests reach this server, and received() later shows what each request
		// carried.
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
	}

	/** Saves the device's six update times. */
	private ShadowNotificationManager saveTimes(long base, long emp, long delivery, long exception, long dest, long fee) {
		UserConfig config = UserConfig.getInstance(app);
		config.setIsRegister(1);
		config.setBaseDataUpdateTime(base);
		config.setEmpDataUpdateTime(emp);
		config.setDeliveryDataUpdateTime(delivery);
		config.setExceptionDataUpdateTime(exception);
		config.setDestDataUpdateTime(dest);
		config.setDeliveryFeeDataUpdateTime(fee);
		// Persists the flag and the times before the activity or task starts the check.
		config.save(app);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void newerVersionAndDataPostEveryNotification() throws Exception {
		// Version code 0 is what the request carries, as the assertion below shows, and it lets
		// the version notification be posted.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// Base time 1 and the other times 0, so together with the version all seven notifications
		// are expected.
		ShadowNotificationManager notifications = saveTimes(1, 0, 0, 0, 0, 0);
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> notifications.size() == 7);
		assertEquals("0", server.received("/DataCollectionInterface/checkVersion.action").get(0).get("versionCode"));
		// The seven consecutive ids 65520 to 65526, one id per notification.
		for (int id = 65520; id <= 65526; id++) {
			assertNotNull("notification " + id, notifications.getNotification(id));
		}
		// The first id is the version notification, and its ticker includes 1.0.
		assertTrue(notifications.getNotification(65520).tickerText.toString().contains("1.0"));
	}

	@Test
	public void onlyNewerDeliveryFeeDataPostsOnlyItsNotification() throws Exception {
		long now = System.currentTimeMillis();
		// Only the delivery-fee time is 0. The other five are the current time, so only the
		// delivery-fee data counts as newer.
		ShadowNotificationManager notifications = saveTimes(now, now, now, now, now, 0);
		Robolectric.buildActivity(LoginActivity.class).setup();
		// the delivery-fee notification is the last one the handler posts
		waitFor(() -> notifications.getNotification(65526) != null);
		// Exactly one notification, so neither the version notification nor any other data
		// notification was posted.
		assertEquals(1, notifications.size());
	}

	@Test
	public void nothingNewPostsNothing() throws Exception {
		long now = System.currentTimeMillis();
		ShadowNotificationManager notifications = saveTimes(now, now, now, now, now, now);
		// run on the test thread, so the check has ended when execute returns
		new CheckVersionBgTask(app).execute();
		// The request still goes out once, but with nothing newer no notification is posted.
		assertEquals(1, server.received("/DataCollectionInterface/checkVersion.action").size());
		assertEquals(0, notifications.size());
	}
}
