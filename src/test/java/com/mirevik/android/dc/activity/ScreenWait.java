package com.mirevik.android.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits for work on the app's background threads, running the main looper meanwhile. */
final class ScreenWait {

	private ScreenWait() {
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.getAsBoolean());
	}

	static void assertStarts(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}
}
