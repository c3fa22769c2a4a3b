/*
 * Robolectric tests for the GPS trail kept by GpsService. Opening the menu screen starts the
 * service, whose LocationPollTask thread reads the last known positions and writes LocationLog
 * rows for the static current user. The tests find that thread by its stack, set positions on the
 * shadow location manager, and use pollNow to force an immediate poll instead of waiting out the
 * sleep. stopPolling ends whatever poll thread is left after each test.
 */
package com.mirevik.android.dc.location;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.MenuActivity;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GPS trail: the service's polling thread stores the logged-in user's positions. */
@RunWith(RobolectricTestRunner.class)
public class GpsServiceTest {

	Application app;
	GpsService service;
	/**
	 * Null until startService finds the poll thread; pollNow replaces it with a new one.
	 */
	Thread pollThread;

	@Before
	public void setUp() {
		TestReset.all();
		app = RuntimeEnvironment.getApplication();
		BaseActivity.currentUser.setUserCode("1001");
	}

	@After
	public void stopPolling() throws InterruptedException {
		// an interrupt ends the poll loop; should it be polling, let that poll fail quietly
		if (pollThread != null) {
			pollThread.setUncaughtExceptionHandler((t, e) -> { });
			service.locationManager = null;
			pollThread.interrupt();
			// The join is bounded to five seconds, so a thread that does not stop cannot hang
			// teardown.
			pollThread.join(5000);
		}
	}


	void moveTo(double latitude, double longitude) {
		LocationManager lm = app.getSystemService(LocationManager.class);
		// Every provider gets the same position, so whichever provider the task reads returns it.
		for (String provider : lm.getAllProviders()) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			shadowOf(lm).setLastKnownLocation(provider, location);
		}
	}

	/**
	 * Ends the polling thread in its five-minute sleep, runs the service's poll task on a new one
	 * instead, and waits until that has polled and sleeps.
	 */
	void pollNow() throws InterruptedException {
		pollThread.interrupt();
		pollThread.join(5000);
		pollThread = new Thread(new LocationPollTask(service));
		pollThread.start();
		// TIMED_WAITING alone could be some other timed wait; requiring sleep at the top of the
		// stack means the poll has finished and the thread is resting.
		waitFor(() -> pollThread.getState() == Thread.State.TIMED_WAITING
				&& "sleep".equals(pollThread.getStackTrace()[0].getMethodName()));
	}

	/** Opens the menu screen, which starts the service after login. */
	void startService() {
		Robolectric.buildActivity(MenuActivity.class).setup();
		// The shadow application only records the start request, so the service is built from that
		// intent here.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GpsService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(GpsService.class, started).create().get();
		// Creating the service starts the poll thread, so the test waits until a thread running
		// LocationPollTask appears.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(this::isPollThread));
		pollThread = Thread.getAllStackTraces().keySet().stream().filter(this::isPollThread).findFirst().get();
	}

	boolean isPollThread(Thread t) {
		// A thread counts as the poll thread when LocationPollTask appears anywhere in its stack.
		return Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(LocationPollTask.class.getName()));
	}

	List<LocationLog> trail() {
		// A new DAO over a new helper reads the rows the service wrote, ordered by LOG_ID, oldest
		// first.
		return new LocationLogDao(new DCSQLiteOpenHelper(app)).findAll("LOG_ID");
	}

	@Test
	public void storesANewPositionOfTheUserButNotOneThatHasNotMoved() throws InterruptedException {
		assertEquals(0, trail().size());
		moveTo(31.2304, 121.4737);
		startService();
		waitFor(() -> trail().size() == 1);
		LocationLog first = trail().get(0);
		assertEquals("1001", first.getUserCode());
		assertEquals(31.2304, first.getLatitude(), 1e-9);
		assertEquals(121.4737, first.getLongitude(), 1e-9);
		assertEquals(Integer.valueOf(0), first.getExportFlag());

		// A shift of 0.0005 degrees of latitude and 0.0004 of longitude from the stored point adds
		// no row.
		moveTo(31.2309, 121.4733);
		pollNow();
		assertEquals(1, trail().size());

		// A shift of 0.01 degrees of latitude from the stored point adds a second row.
		moveTo(31.2404, 121.4737);
		pollNow();
		assertEquals(2, trail().size());
		assertEquals(31.2404, trail().get(1).getLatitude(), 1e-9);
	}

	@Test
	public void withEveryLocationProviderOffTheServiceStillStartsAndStoresNothing() throws InterruptedException {
		assertEquals(0, trail().size());
		LocationManager lm = app.getSystemService(LocationManager.class);
		// With location turned off, polling finds no position, and the trail stays empty.
		shadowOf(lm).setLocationEnabled(false);
		startService();
		pollNow();
		assertEquals(0, trail().size());
	}

	@Test
	public void destroyingTheServiceEndsItsPollingAndItsLocationUpdates() throws InterruptedException {
		startService();
		LocationManager lm = app.getSystemService(LocationManager.class);
		// Creating the service registers exactly one location listener.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		// onDestroy must end the poll thread within five seconds and remove the listener.
		service.onDestroy();
		pollThread.join(5000);
		assertFalse(pollThread.isAlive());
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
