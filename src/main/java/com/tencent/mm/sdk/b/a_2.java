package com.tencent.mm.sdk.b;

/**
 * 日志级别
 */
public final class a_2 {

	public static int level;

}
