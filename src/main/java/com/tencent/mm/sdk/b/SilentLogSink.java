/*
 * Implements LogSink so that getLogLevel returns the shared LogLevel.level, while logD, logE and
 * logF write the message nowhere.
 */
package com.tencent.mm.sdk.b;

final class SilentLogSink implements LogSink {

	@Override
	public final int getLogLevel() {
		return LogLevel.level;
	}

	@Override
	public final void logD(String tag, String log) {
		int level = LogLevel.level;
	}

	@Override
	public final void logE(String tag, String log) {
		int level = LogLevel.level;
	}

	@Override
	public final void logF(String tag, String log) {
		int level = LogLevel.level;
	}

}
