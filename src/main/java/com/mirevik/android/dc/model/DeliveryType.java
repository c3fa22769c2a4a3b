/*
 * Serializable row bean for TB_DELIVERY_TYPE pairing a code with a name and a sort value under an
 * @Id with no generator. Its toString yields the name alone.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 派件方式
 */
@Table(name = "TB_DELIVERY_TYPE")
public class DeliveryType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Column(name = "DELIVERY_TYPE_ID", type = "INTEGER")
	@Id
	private Long typeId;
	
	@Column(name = "DELIVERY_TYPE_CODE", type = "TEXT")
	private String typeCode; // 代码
	
	@Column(name = "DELIVERY_TYPE_NAME", type = "TEXT")
	private String typeName; // 名称
	
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public Long getSort() {
		return sort;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns typeName only, so code that renders the object through toString shows just the name,
	 * and gets null when typeName is unset.
	 */
	@Override
	public String toString() {
		return typeName;
	}
}
