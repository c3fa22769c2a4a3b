/*
 * Serializable row bean for TB_DELIVERY_FEE holding a region, remark, address, warehouse, two
 * money amounts and a sort value. Both amounts are TEXT columns held as String, so any arithmetic
 * needs parsing by the caller, and a non-numeric value is stored as given.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 远程费
 */
@Table(name = "TB_DELIVERY_FEE")
public class DeliveryFee implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Column(name = "DELIVERY_FEE_ID", type = "INTEGER")
	@Id
	private Long id;
	
	@Column(name = "REGION", type = "TEXT")
	private String region;
	
	@Column(name = "REMARK", type = "TEXT")
	private String remark;
	
	@Column(name = "ADDRESS", type = "TEXT")
	private String address;
	
	@Column(name = "WAREHOUSE", type = "TEXT")
	private String wareHouse;
	
	/**
	 * Amounts stay as the strings that were set; empty and null are both possible and this class
	 * does not tell them apart.
	 */
	@Column(name = "REMOTE_MONEY", type = "TEXT")
	private String remoteMoney;
	
	@Column(name = "WAREHOUSE_MONEY", type = "TEXT")
	private String wareHouseMoney;
	
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public String getAddress() {
		return address;
	}

	public Long getId() {
		return id;
	}

	public String getRegion() {
		return region;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemoteMoney() {
		return remoteMoney;
	}

	public Long getSort() {
		return sort;
	}

	public String getWareHouse() {
		return wareHouse;
	}

	public String getWareHouseMoney() {
		return wareHouseMoney;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemoteMoney(String remoteMoney) {
		this.remoteMoney = remoteMoney;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public void setWareHouse(String wareHouse) {
		this.wareHouse = wareHouse;
	}

	public void setWareHouseMoney(String wareHouseMoney) {
		this.wareHouseMoney = wareHouseMoney;
	}

}
