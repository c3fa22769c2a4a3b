/*
 * Holds one scan event for table TB_SCAN: who scanned, at which site and when, the package and
 * HAWB numbers, delivery type, exception code and remark, signer name with a photo BLOB, weight
 * and an export flag. The key scanId carries generator AUTOINCREMENT and is a nullable Long.
 * IS_EXPORT and NOT_EXPORT name the values 1 and 0, next to the Integer exportFlag. Apart from
 * these constants the class is only fields with getters and setters, none of which validate input.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 扫描信息
 */
@Table(name = "TB_SCAN")
public class Scan implements Serializable {
	/**
	 * Value 1; exportFlag is a nullable Integer, so it can also be null, which matches neither
	 * constant.
	 */
	public static final int IS_EXPORT = 1;

	/**
	 * Value 0; comparing a null exportFlag with == against this int unboxes it and throws
	 * NullPointerException, so null needs its own check.
	 */
	public static final int NOT_EXPORT = 0;

	private static final long serialVersionUID = 1L;

	/** 商家代码 */
	@Column(name = "BUSINESSMAN", type = "TEXT")
	private String businessManCode;

	/** 配送方式 */
	@Column(name = "DELIVERY_TYPE_CODE", type = "TEXT")
	private String deliveryTypeCode;

	/** 设备IMEI */
	@Column(name = "DEVICE_IMEI", type = "TEXT")
	private String deviceImei;

	/** 异常代码 */
	@Column(name = "EXCEPTION_CODE", type = "TEXT")
	private String exceptionCode;

	/** 异常备注 */
	@Column(name = "EXCEPTION_REMARK", type = "TEXT")
	private String exceptionRemark;

	/** 导出标记 */
	@Column(name = "EXPORT_FLAG", type = "INTEGER")
	private Integer exportFlag;

	/** 来源/目的网点 */
	@Column(name = "FROMTO_SITE_CODE", type = "TEXT")
	private String fromToSiteCode;

	/** HAWB */
	@Column(name = "HAWB", type = "TEXT")
	private String hawb;

	/** 包裹号 */
	@Column(name = "PACKAGE_NO", type = "TEXT")
	private String packageNo;

	/** 扫描ID */
	@Column(name = "SCAN_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long scanId;

	/** 扫描网点代码 */
	@Column(name = "SCAN_SITE_CODE", type = "TEXT")
	private String scanSiteCode;

	/** 扫描时间 */
	@Column(name = "SCAN_TIME", type = "DATETIME")
	private Date scanTime;

	/** 扫描类型 */
	@Column(name = "SCAN_TYPE", type = "INTEGER")
	private Integer scanType;

	/** 扫描用户代码 */
	@Column(name = "SCAN_USER_CODE", type = "TEXT")
	private String scanUserCode;

	/** 签收人 */
	@Column(name = "SIGNA_PERSON", type = "TEXT")
	private String signaPerson;

	/** 签收照片 */
	@Column(name = "SIGNA_PHOTO", type = "BLOB")
	private byte[] signaPhoto;

	/** 重量 */
	@Column(name = "WEIGHT", type = "TEXT")
	private String weight;

	public String getBusinessManCode() {
		return businessManCode;
	}

	public String getDeliveryTypeCode() {
		return deliveryTypeCode;
	}

	public String getDeviceImei() {
		return deviceImei;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}

	public String getExceptionRemark() {
		return exceptionRemark;
	}

	public Integer getExportFlag() {
		return exportFlag;
	}

	public String getFromToSiteCode() {
		return fromToSiteCode;
	}

	public String getHawb() {
		return hawb;
	}

	public String getPackageNo() {
		return packageNo;
	}

	public Long getScanId() {
		return scanId;
	}

	public String getScanSiteCode() {
		return scanSiteCode;
	}

	/**
	 * Returns the held Date itself, so mutating it alters this scan's time.
	 */
	public Date getScanTime() {
		return scanTime;
	}

	public Integer getScanType() {
		return scanType;
	}

	public String getScanUserCode() {
		return scanUserCode;
	}

	public String getSignaPerson() {
		return signaPerson;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes to it change this scan's photo bytes.
	 */
	public byte[] getSignaPhoto() {
		return signaPhoto;
	}

	/**
	 * Weight is kept as a String for a TEXT column, so any numeric use has to parse it and deal
	 * with text that is not a number.
	 */
	public String getWeight() {
		return weight;
	}

	public void setBusinessManCode(String businessManCode) {
		this.businessManCode = businessManCode;
	}

	public void setDeliveryTypeCode(String deliveryTypeCode) {
		this.deliveryTypeCode = deliveryTypeCode;
	}

	public void setDeviceImei(String deviceImei) {
		this.deviceImei = deviceImei;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public void setExceptionRemark(String exceptionRemark) {
		this.exceptionRemark = exceptionRemark;
	}

	public void setExportFlag(Integer exportFlag) {
		this.exportFlag = exportFlag;
	}

	public void setFromToSiteCode(String fromToSiteCode) {
		this.fromToSiteCode = fromToSiteCode;
	}

	public void setHawb(String hawb) {
		this.hawb = hawb;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	/**
	 * Accepts null, which leaves the AUTOINCREMENT key unset in this object.
	 */
	public void setScanId(Long scanId) {
		this.scanId = scanId;
	}

	public void setScanSiteCode(String scanSiteCode) {
		this.scanSiteCode = scanSiteCode;
	}

	public void setScanTime(Date scanTime) {
		this.scanTime = scanTime;
	}

	public void setScanType(Integer scanType) {
		this.scanType = scanType;
	}

	public void setScanUserCode(String scanUserCode) {
		this.scanUserCode = scanUserCode;
	}

	public void setSignaPerson(String signaPerson) {
		this.signaPerson = signaPerson;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public void setSignaPhoto(byte[] signaPhoto) {
		this.signaPhoto = signaPhoto;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
