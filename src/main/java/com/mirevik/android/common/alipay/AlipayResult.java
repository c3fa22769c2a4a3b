/*
 * Parses the SDK's raw result text once, in the constructor, keeping resultStatus and memo; a key
 * missing from the text leaves its value null.
 */
package com.mirevik.android.common.alipay;

/**
 * 支付宝支付结果。<br>
 * 解析 SDK 返回的 resultStatus={…};memo={…};result={…} 文本。
 */
public final class AlipayResult {

	private String resultStatus;

	private String memo;

	public AlipayResult(String rawAlipayResult) {
		resultStatus = getContent(rawAlipayResult, "resultStatus");
		memo = getContent(rawAlipayResult, "memo");
	}

	/* the text between "key={" and the "}" that closes it */
	private static String getContent(String src, String key) {
		String prefix = key + "={";
		int start = src.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = src.indexOf("};", start);
		if (end < 0) {
			// When no "};" follows, as after the last field, the final "}" ends the value.
			end = src.lastIndexOf("}");
		}
		return src.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
