/*
 * Shows that a SilentLogSink reports whatever LogLevel.level holds at the moment it is asked.
 */
package com.tencent.mm.sdk.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogSinkTest {

	@Test
	public void sinkReportsTheCurrentLevel() {
		LogSink sink = new SilentLogSink();
		LogLevel.level = 3;
		assertEquals(3, sink.getLogLevel());
		LogLevel.level = 5;
		assertEquals(5, sink.getLogLevel());
	}
}
