/*
 * Serializable row bean for TB_DESTINATION: an @Id without a generator, a code and name, city,
 * province, site code and sort value, each bound by @Column to a named TEXT or INTEGER column.
 * Accessors only store and return values, with no lookups or checks.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 到站代码
 */
@Table(name = "TB_DESTINATION")
public class Destination implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Field names are shortened (destId, destCode, destName) while their columns keep the full
	 * DESTINATION_ prefix.
	 */
	@Column(name = "DESTINATION_ID", type = "INTEGER")
	@Id
	private Long destId;
	
	@Column(name = "DESTINATION_CODE", type = "TEXT")
	private String destCode; // 代码
	
	@Column(name = "DESTINATION_NAME", type = "TEXT")
	private String destName; // 名称
	
	@Column(name = "CITY", type = "TEXT")
	private String city; // 市
	
	@Column(name = "PROVINCE", type = "TEXT")
	private String province; // 省
	
	/**
	 * siteCode is a separate column from destCode; nothing in this class links a destination to
	 * any site row.
	 */
	@Column(name = "SITE_CODE", type = "TEXT")
	private String siteCode; // 站点代码
	
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public String getCity() {
		return city;
	}

	public String getDestCode() {
		return destCode;
	}

	public Long getDestId() {
		return destId;
	}

	public String getDestName() {
		return destName;
	}

	public String getProvince() {
		return province;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public Long getSort() {
		return sort;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setDestId(Long destId) {
		this.destId = destId;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}
	
}
