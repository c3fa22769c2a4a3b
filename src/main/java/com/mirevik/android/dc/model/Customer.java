/*
 * Serializable row bean for TB_CUSTOMER with an AUTOINCREMENT @Id plus name, mobile, fixed-line
 * tel, address and a sort value, each bound by @Column to a named column and SQL type. Accessors
 * only store and return; no field is required or checked.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 客户信息
 */
@Table(name = "TB_CUSTOMER")
public class Customer implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Column(name = "CUSTOMER_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long customerId;
	
	@Column(name = "NAME", type = "TEXT")
	private String name; // 姓名
	
	@Column(name = "MOBILE", type = "TEXT")
	private String mobile; // 手机
	
	@Column(name = "TEL", type = "TEXT")
	private String tel; // 电话
	
	@Column(name = "ADDRESS", type = "TEXT")
	private String address; // 地址
	
	/**
	 * Boxed Long sort key under an INTEGER column; ties and nulls are not resolved here, so any
	 * ordering by it is up to the reader.
	 */
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;
	
	public String getAddress() {
		return address;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public Long getSort() {
		return sort;
	}
	public String getTel() {
		return tel;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSort(Long sort) {
		this.sort = sort;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
   
}
