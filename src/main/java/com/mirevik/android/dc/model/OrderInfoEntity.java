/*
 * Keeps a merchant order number with its current and expiry times, all as TEXT, for table
 * TB_PAYINFO. The key payinfo_id is a primitive long, so it holds 0 until assigned and can never
 * be null.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 描述：订单信息
 */
@Table(name = "TB_PAYINFO")
public class OrderInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商户订单号 */
	@Column(name = "OUTTRADENUMBER", type = "TEXT")
	private String outTradeNo;

	/** 当前时间 */
	@Column(name = "NOWDATE", type = "TEXT")
	private String nowDate;

	/** 订单过期时间 */
	@Column(name = "OVERDATE", type = "TEXT")
	private String overDate;

	/** 支付信息ID */
	@Column(name = "PAYINFO_ID", type = "INTEGER")
	@Id
	private long payinfo_id;

	/**
	 * Both times are plain strings; this class neither parses nor checks their format, so
	 * comparing or ordering them is left to the caller.
	 */
	public String getNowDate() {
		return nowDate;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getOverDate() {
		return overDate;
	}

	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setOverDate(String overDate) {
		this.overDate = overDate;
	}
}
