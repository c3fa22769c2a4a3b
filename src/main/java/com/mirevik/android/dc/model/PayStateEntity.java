/*
 * Plain holder for a payment's state: bill ids, trade time, paid and queried amounts and status,
 * every one kept as a String. It carries no table annotations and is not Serializable, and its
 * getters and setters do no parsing or checking, so amounts and times stay in whatever text form
 * they were given.
 */
package com.mirevik.android.dc.model;

/**
 * 描述：支付状态
 */
public class PayStateEntity {

	/** 账单号 */
	private String aliBillId;

	/** 交易时间 */
	private String tradeTime;

	/** 支付金额 */
	private String payAmount;

	/** 单据编号 */
	private String billNo;

	/** 支付状态 */
	private String payStatus;

	/** 查询金额 */
	private String queryAmount;

	public String getAliBillId() {
		return aliBillId;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getQueryAmount() {
		return queryAmount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setAliBillId(String aliBillId) {
		this.aliBillId = aliBillId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setQueryAmount(String queryAmount) {
		this.queryAmount = queryAmount;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

}
