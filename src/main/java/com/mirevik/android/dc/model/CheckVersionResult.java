/*
 * Serializable holder for version-check fields: a version name, a download URL and two int flags
 * telling whether a new version and new base data exist.
 */
package com.mirevik.android.dc.model;

import java.io.Serializable;

public class CheckVersionResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both flag fields are primitive ints, so a flag that was never set reads 0, which equals
	 * HAS_NOT_NEW.
	 */
	public static final int HAS_NEW = 1; // 有
	public static final int HAS_NOT_NEW = 0; // 没有
	
	private String versionName; //当前新版本的名称
	private String downloadUrl; //新版本的下载地址
	private int hasNewBaseData; //是否有新基础数据 0：没有；1：有
	private int hasNewVersion; // 是否有新版本 0：没有；1：有
	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	public int getHasNewBaseData() {
		return hasNewBaseData;
	}
	
	public int getHasNewVersion() {
		return hasNewVersion;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setHasNewBaseData(int hasNewBaseData) {
		this.hasNewBaseData = hasNewBaseData;
	}
	public void setHasNewVersion(int hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
