/*
 * Checks that the default uncaught-exception handler is CrashHandler's singleton, and that a crash
 * on a worker thread leaves one ExceptionLog row and then ends the process. A SecurityManager
 * records the System.exit status and throws instead of exiting, so the test JVM survives. The
 * previous manager is restored in finally, even if the join fails.
 */
package com.mirevik.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionLogDao;
import com.mirevik.android.dc.model.ExceptionLog;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Before
	public void setUp() {
		TestReset.all();
	}

	/** The application installs the handler; the process exit that ends a crash is stood in for here. */
	@Test
	public void anUncaughtExceptionLeavesAnExceptionLogRowThenEndsTheProcess() throws Exception {
		// Touches the application first so that its setup has run before the handler is compared.
		RuntimeEnvironment.getApplication();
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		final int[] exitStatus = { 0 };
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				// Throwing here stops the exit; exitStatus keeps the status for the assertion
				// below.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					throw new IllegalStateException("scanner jammed");
				}
			});
			worker.start();
			// Waits at most 20 seconds for the handler to finish on the worker thread.
			worker.join(20000);
		} finally {
			System.setSecurityManager(previous);
		}

		assertEquals(10, exitStatus[0]);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// findAll(null) on the cast getDao(10) lists the stored rows, and exactly one is expected.
		List<ExceptionLog> logs = ((ExceptionLogDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication())
				.getDao(10)).findAll(null);
		assertEquals(1, logs.size());
		assertEquals("java.lang.IllegalStateException", logs.get(0).getExceptionName());
		assertTrue(logs.get(0).getExceptionStackTrace().contains("scanner jammed"));
		assertNotNull(logs.get(0).getOccurTime());
	}
}
