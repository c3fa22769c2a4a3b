/*
 * Serializable row bean for TB_CHILD_BILL linking a parent number in hawb to a single child number
 * in childHawb, with an AUTOINCREMENT @Id and an export flag. A parent with several children
 * therefore takes one row per child.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 子母件
 */
@Table(name = "TB_CHILD_BILL")
public class ChildBill implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Same 1 and 0 values as Bill's constants, kept separately for this table's exportFlag, which
	 * can also be null.
	 */
	public static final int IS_EXPORT = 1;
	public static final int NOT_EXPORT = 0;
	
	@Column(name = "CHILD_BILL_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long childBillId;
	
	@Column(name = "HAWB", type = "TEXT")
	private String hawb; // 单号
	
	@Column(name = "CHILD_HAWB", type = "TEXT")
	private String childHawb; // 子母件件单号
	
	@Column(name = "EXPORT_FLAG", type = "INTEGER")
	private Integer exportFlag; // 是否已导出
	
	public Long getChildBillId() {
		return childBillId;
	}
	public String getChildHawb() {
		return childHawb;
	}
	public Integer getExportFlag() {
		return exportFlag;
	}
	public String getHawb() {
		return hawb;
	}
	public void setChildBillId(Long childBillId) {
		this.childBillId = childBillId;
	}
	public void setChildHawb(String childHawb) {
		this.childHawb = childHawb;
	}
	public void setExportFlag(Integer exportFlag) {
		this.exportFlag = exportFlag;
	}
	public void setHawb(String hawb) {
		this.hawb = hawb;
	}

}
