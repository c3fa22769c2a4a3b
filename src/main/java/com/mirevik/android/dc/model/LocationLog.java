/*
 * Stores one GPS fix for a user in table TB_LOCATION_LOG: longitude, latitude, GPS time, user code
 * and an export flag, with logId as the AUTOINCREMENT key. IS_EXPORT and NOT_EXPORT give names to
 * the values 1 and 0.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 位置日志
 */
@Table(name = "TB_LOCATION_LOG")
public class LocationLog implements Serializable {

	/**
	 * exportFlag is a nullable Integer, so besides these two values it can also hold null, and
	 * comparing a null flag with == against an int unboxes and throws NullPointerException.
	 */
	public static final int IS_EXPORT = 1;
	public static final int NOT_EXPORT = 0;

	private static final long serialVersionUID = 1L;

	/** 经度 */
	@Column(name = "LONGITUDE", type = "DOUBLE")
	private double longitude;

	/** 纬度 */
	@Column(name = "LATITUDE", type = "DOUBLE")
	private double latitude;

	/** GPS时间 */
	@Column(name = "GPS_TIME", type = "DATETIME")
	private Date gpsTime;

	/** 日志ID */
	@Column(name = "LOG_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long logId;

	/** 用户代码 */
	@Column(name = "USER_CODE", type = "TEXT")
	private String userCode;

	/** 导出标记 */
	@Column(name = "EXPORT_FLAG", type = "INTEGER")
	private Integer exportFlag;

	public Integer getExportFlag() {
		return exportFlag;
	}

	/**
	 * Returns the same Date instance that is held, not a copy.
	 */
	public Date getGpsTime() {
		return gpsTime;
	}

	/**
	 * Coordinates are primitive doubles, so a record never given a position reads 0.0 and 0.0
	 * rather than null.
	 */
	public double getLatitude() {
		return latitude;
	}

	public Long getLogId() {
		return logId;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setExportFlag(Integer exportFlag) {
		this.exportFlag = exportFlag;
	}

	public void setGpsTime(Date gpsTime) {
		this.gpsTime = gpsTime;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLogId(Long logId) {
		this.logId = logId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
