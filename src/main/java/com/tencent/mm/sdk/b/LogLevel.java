/*
 * Holds one process-wide mutable log level that log sinks read.
 */
package com.tencent.mm.sdk.b;

/**
 * 日志级别
 */
public final class LogLevel {

	public static int level;

}
