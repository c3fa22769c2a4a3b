package com.tencent.mm.sdk.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogSinkTest {

	@Test
	public void sinkReportsTheCurrentLevel() {
		d sink = new b();
		a_2.level = 3;
		assertEquals(3, sink.b());
		a_2.level = 5;
		assertEquals(5, sink.b());
	}
}
