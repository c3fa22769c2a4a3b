/*
 * Describes one exception type for table TB_EXCEPTION, keyed by the numeric exceptionId rather
 * than by the text exceptionCode. toString yields exceptionName, so anything that shows the object
 * through toString shows its name.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 异常信息
 */
@Table(name = "TB_EXCEPTION")
public class ExceptionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 异常代码 */
	@Column(name = "EXCEPTION_CODE", type = "TEXT")
	private String exceptionCode;

	/** 异常ID */
	@Column(name = "EXCEPTION_ID", type = "INTEGER")
	@Id
	private Long exceptionId;

	/** 异常名称 */
	@Column(name = "EXCEPTION_NAME", type = "TEXT")
	private String exceptionName;

	/**
	 * The type label is free TEXT; this class enforces no fixed set of values.
	 */
	@Column(name = "EXCEPTION_TYPE", type = "TEXT")
	private String exceptionType;

	/**
	 * Nullable Long stored as INTEGER, so an unset sort value reads as null.
	 */
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	public String getExceptionCode() {
		return exceptionCode;
	}

	public Long getExceptionId() {
		return exceptionId;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public Long getSort() {
		return sort;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public void setExceptionId(Long exceptionId) {
		this.exceptionId = exceptionId;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	/**
	 * Returns exceptionName unchanged, which is null when no name has been set; a list or adapter
	 * that renders items via toString shows this value.
	 */
	@Override
	public String toString() {
		return exceptionName;
	}
}
