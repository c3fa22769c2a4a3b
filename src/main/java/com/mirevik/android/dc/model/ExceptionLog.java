/*
 * Records one captured exception for table TB_EXCEPTION_LOG: app version name and code, device
 * information, exception name, stack trace text and the time it occurred. The key logId carries
 * generator AUTOINCREMENT in its @Id annotation and is a nullable Long, so it can stay null until
 * a value is assigned. Everything after the fields is a plain getter or setter.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 异常日志
 */
@Table(name = "TB_EXCEPTION_LOG")
public class ExceptionLog implements Serializable {
	/**
	 * Pinned to 1L so that adding or removing fields does not by itself change the serial identity
	 * of this class.
	 */
	private static final long serialVersionUID = 1L;

	/** 版本名 */
	@Column(name = "VERSION_NAME", type = "TEXT")
	private String versionName;

	/** 版本号 */
	@Column(name = "VERSION_CODE", type = "TEXT")
	private String versionCode;

	/** 设备信息 */
	@Column(name = "HARDWARE", type = "TEXT")
	private String hardware;

	/** 异常名 */
	@Column(name = "EXCEPTION_NAME", type = "TEXT")
	private String exceptionName;

	/** 异常栈信息 */
	@Column(name = "EXCEPTION_STACK_TRACE", type = "TEXT")
	private String exceptionStackTrace;

	/** 发生时间 */
	@Column(name = "OCCUR_TIME", type = "DATETIME")
	private Date occurTime;

	/** 日志ID */
	@Column(name = "LOG_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long logId;

	public String getExceptionName() {
		return exceptionName;
	}

	public String getExceptionStackTrace() {
		return exceptionStackTrace;
	}

	public String getHardware() {
		return hardware;
	}

	public Long getLogId() {
		return logId;
	}

	/**
	 * Returns the held Date instance itself, not a copy, so calling setTime on it alters this
	 * log's time too.
	 */
	public Date getOccurTime() {
		return occurTime;
	}

	/**
	 * The version code is kept as a String for a TEXT column, not as a number.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public void setExceptionStackTrace(String exceptionStackTrace) {
		this.exceptionStackTrace = exceptionStackTrace;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public void setLogId(Long logId) {
		this.logId = logId;
	}

	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
