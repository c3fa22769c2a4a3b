/*
 * Serializable bean holding three Integer flags (isRegister, isXmppRegister, isUninstall), a
 * registered site code and name, two Long update times and three server URL strings. Each field is
 * a boxed type that is only stored and returned through its accessor pair, so any of them can be
 * null until set. Unlike the table entities beside it, it carries no table or column annotations.
 */
package com.mirevik.android.dc.model;

import java.io.Serializable;

public class AndroidLog implements Serializable {

	/**
	 * Declared explicitly so the serialized form keeps the same identifier when fields are added;
	 * without it the runtime derives one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long id;
	/**
	 * Boxed Integer flags: null means never set, which callers must tell apart from 0 before
	 * unboxing.
	 */
	private Integer isRegister;
	private Integer isXmppRegister;
	private Integer isUninstall;
	private String registerSiteCode;
	private String registerSiteName;
	private Long baseDataUpdateTime;
	private Long empDataUpdateTime;
	private String serverUrl;
	private String spareServerUrl;
	private String firstServerUrl;
	public Long getBaseDataUpdateTime() {
		return baseDataUpdateTime;
	}
	public Long getEmpDataUpdateTime() {
		return empDataUpdateTime;
	}
	public String getFirstServerUrl() {
		return firstServerUrl;
	}
	public Long getId() {
		return id;
	}
	public Integer getIsRegister() {
		return isRegister;
	}
	public Integer getIsUninstall() {
		return isUninstall;
	}
	public Integer getIsXmppRegister() {
		return isXmppRegister;
	}
	public String getRegisterSiteCode() {
		return registerSiteCode;
	}
	public String getRegisterSiteName() {
		return registerSiteName;
	}
	public String getServerUrl() {
		return serverUrl;
	}
	public String getSpareServerUrl() {
		return spareServerUrl;
	}
	public void setBaseDataUpdateTime(Long baseDataUpdateTime) {
		this.baseDataUpdateTime = baseDataUpdateTime;
	}
	public void setEmpDataUpdateTime(Long empDataUpdateTime) {
		this.empDataUpdateTime = empDataUpdateTime;
	}
	public void setFirstServerUrl(String firstServerUrl) {
		this.firstServerUrl = firstServerUrl;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsRegister(Integer isRegister) {
		this.isRegister = isRegister;
	}
	public void setIsUninstall(Integer isUninstall) {
		this.isUninstall = isUninstall;
	}
	public void setIsXmppRegister(Integer isXmppRegister) {
		this.isXmppRegister = isXmppRegister;
	}
	public void setRegisterSiteCode(String registerSiteCode) {
		this.registerSiteCode = registerSiteCode;
	}
	public void setRegisterSiteName(String registerSiteName) {
		this.registerSiteName = registerSiteName;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	public void setSpareServerUrl(String spareServerUrl) {
		this.spareServerUrl = spareServerUrl;
	}
}
