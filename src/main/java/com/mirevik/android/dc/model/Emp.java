/*
 * Holds one courier's record: code, name, login flag, enable flag, site code and sort value, each
 * field paired by its @Column annotation with a column of table TB_EMP and a declared type.
 * empCode is the field marked @Id. Instances are Serializable and carry no logic beyond plain
 * getters and setters.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 快递人员
 */
@Table(name = "TB_EMP")
public class Emp implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 快递人员代码 */
	@Column(name = "EMP_CODE", type = "TEXT")
	@Id
	private String empCode;

	/** 快递人员姓名 */
	@Column(name = "EMP_NAME", type = "TEXT")
	private String empName;

	/** 登录标记 */
	@Column(name = "LOGIN_FLAG", type = "INTEGER")
	private int loginFlag;

	/** 是否有效 */
	@Column(name = "ENABLE", type = "INTEGER")
	private Integer enable;

	@Column(name = "SITE_CODE", type = "TEXT")
	private String siteCode;
	
	/**
	 * Stored as INTEGER but held as a nullable Long, so an unset sort value stays null rather than
	 * 0.
	 */
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public String getEmpCode() {
		return empCode;
	}

	public String getEmpName() {
		return empName;
	}

	public Integer getEnable() {
		return enable;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public Long getSort() {
		return sort;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}
	
	
}
