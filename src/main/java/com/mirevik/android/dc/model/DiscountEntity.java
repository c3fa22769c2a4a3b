/*
 * Plain holder pairing a discount with a month number, both kept as strings; unlike the other
 * models it is neither Serializable nor annotated.
 */
package com.mirevik.android.dc.model;

public class DiscountEntity
{
	private String discount;
	private String mounthNo; // 月份
	public String getDiscount()
	{
		return discount;
	}
	public String getMounthNo()
	{
		return mounthNo;
	}
	public void setDiscount(String discount)
	{
		this.discount = discount;
	}
	public void setMounthNo(String mounthNo)
	{
		this.mounthNo = mounthNo;
	}
	
}
