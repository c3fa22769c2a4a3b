/*
 * Stand-in for the Alipay payment SDK's AliPay class (com.alipay.android.app.sdk, which no
 * registry serves). It is a billing stand-in: it takes no money and answers every payment as not
 * paid, in the SDK's result text resultStatus={..};memo={..};result={..}. Only a test's own call
 * to setPaid(true) makes it answer paid (status 9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** Answers the result text for orderInfo at once (the SDK blocks while the user pays). */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={付款成功};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={未付款};result={" + orderInfo + "}";
	}

	/** For tests only: whether later payments are answered as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
