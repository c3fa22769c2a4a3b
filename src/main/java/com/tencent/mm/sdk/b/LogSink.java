/*
 * A log sink contract: one level getter and three tag-and-text logging methods.
 */
package com.tencent.mm.sdk.b;

public interface LogSink {

	public int getLogLevel();

	public void logD(String tag, String log);

	public void logE(String tag, String log);

	public void logF(String tag, String log);

}
