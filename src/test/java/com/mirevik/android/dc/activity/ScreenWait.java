/*
 * Asserts which activity class an intent starts, by comparing its component's class name.
 */
package com.mirevik.android.dc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

/** Checks which screen an intent starts. */
final class ScreenWait {

	private ScreenWait() {
	}

	static void assertStarts(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}
}
