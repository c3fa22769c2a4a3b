/*
 * Holds the fields of one payment result, and its status starts as ERR_OTHER until it is set.
 */
package com.mirevik.android.dc.activity;

final class PayResultInfo{

	public int resultCode;
	public PayResultStatus status;
	public String result;
	public String memo;
	public int flag;

	private PayResultInfo(){
		super();
		status = PayResultStatus.ERR_OTHER;
	}

	/**
	 * The byte argument is unused, and this constructor only runs the private one.
	 */
	PayResultInfo(byte byte0) {
		this();
	}
}
