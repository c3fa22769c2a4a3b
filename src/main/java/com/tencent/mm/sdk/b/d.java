package com.tencent.mm.sdk.b;

public interface d {

	public int b();

	public void d(String tag, String log);

	public void e(String tag, String log);

	public void f(String tag, String log);

}
