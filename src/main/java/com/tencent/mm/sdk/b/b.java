package com.tencent.mm.sdk.b;

final class b implements d {

	@Override
	public final int b() {
		return a_2.level;
	}

	@Override
	public final void d(String tag, String log) {
		int level = a_2.level;
	}

	@Override
	public final void e(String tag, String log) {
		int level = a_2.level;
	}

	@Override
	public final void f(String tag, String log) {
		int level = a_2.level;
	}

}
