/*
 * Runs with ThisApplication as the Robolectric application to check its static string lookup. It
 * also checks that the default uncaught-exception handler ends the process with status 0.
 */
package com.wellenix.xnfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mirevik.android.dc.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ThisApplication.class)
public class ThisApplicationTest {

	@Test
	public void looksUpStringsThroughTheRunningApplication() {
		assertEquals("数据采集", ThisApplication.getAppString(R.string.app_name));
	}

	@SuppressWarnings("removal")
	@Test
	public void anUncaughtExceptionEndsTheProcessWithStatusZero() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		SecurityManager previous = System.getSecurityManager();
		// This security manager turns System.exit into a SecurityException that carries the
		// status. It allows every permission check, so the test can still run and restore the
		// manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Puts the previous manager back, even when the test fails, so later tests are
			// unaffected.
			System.setSecurityManager(previous);
		}
	}
}
