/*
 * Serializable row bean for TB_AREA_CODE, where each field carries a @Column name and SQL type and
 * areaId is the @Id with an AUTOINCREMENT generator. It holds a province, city, code and sort
 * value, with plain accessors and no logic.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 区码
 */
@Table(name = "TB_AREA_CODE")
public class AreaCode implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Long, so a row built in memory has a null id until one is set.
	 */
	@Column(name = "AREA_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long areaId;
	
	@Column(name = "PROVINCE", type = "TEXT")
	private String province;
	
	@Column(name = "CITY", type = "TEXT")
	private String city;
	
	@Column(name = "CODE", type = "TEXT")
	private String code;
	
	/**
	 * SORT is declared INTEGER but held as a boxed Long, so it can be null.
	 */
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public Long getAreaId() {
		return areaId;
	}

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public String getProvince() {
		return province;
	}

	public Long getSort() {
		return sort;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

}
