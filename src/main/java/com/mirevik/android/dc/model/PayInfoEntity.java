/*
 * Plain holder for a unit price string and a list of DiscountEntity items; it has no table
 * annotations and is not Serializable.
 */
package com.mirevik.android.dc.model;

import java.util.ArrayList;

/**
 * 描述：支付信息
 */
public class PayInfoEntity {
	
	/** 单价 */
	private String unitPrice;
	
	// 优惠券列表
	private ArrayList<DiscountEntity> discountList;

	/**
	 * Returns the held list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<DiscountEntity> getDiscountList() {
		return discountList;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setDiscountList(ArrayList<DiscountEntity> discountList) {
		this.discountList = discountList;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	
}
