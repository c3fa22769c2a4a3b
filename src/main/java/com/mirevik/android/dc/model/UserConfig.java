/*
 * Holds the app's per-device settings, server addresses, current site and user, and the times of
 * the last base-data downloads as one shared in-memory object. The first getInstance call builds
 * it and fills it from UserConfigPrefs, and every later call returns that same object, so screens
 * and tasks all see each other's changes. Setters only change memory: a change outlives the
 * process only once save(context) writes the whole object back. CheckVersionBgTask reads the
 * update times to ask the server for newer data, and CreateBaseDataAsyncTask sets the base time
 * after an import and saves.
 */
package com.mirevik.android.dc.model;

import android.content.Context;

import com.mirevik.android.dc.dao.UserConfigPrefs;

public class UserConfig {

	private String mac;
	private String simNumber;
    private String imei;
	private boolean isBluetoothOpen;
	private int pdeoneOrphone;

	private String registerSiteCode;
	private String registerSiteName;
	private String currUserCode;
	private String currUserName;

	/**
	 * Each update time stays 0 until the loaded preferences or a setter give it a value;
	 * CheckVersionBgTask sends 1 in place of 0.
	 */
	private long baseDataUpdateTime;
	private long empDataUpdateTime;
	private long deliveryDataUpdateTime;
	private long exceptionDataUpdateTime;
	private long destDataUpdateTime;
	private long deliveryFeeDataUpdateTime;

	/**
	 * Field initializers run before the constructor body, so these defaults, like isFirstIn and
	 * deviceflag below, hold only where UserConfigPrefs.loadUserConfig does not assign the field.
	 */
	private String serverUrl = "http://server.example:6080";
	private String firstServerUrl="http://server.example:6080";
	private String spareServerUrl="http://spare.example:8080";
	private int isRegister;
	// 注册xmpp
	private int isXmppRegister;
	private int deviceflag=0;
	
	private String djmin;
	private String fjmin;
	private String qjmin;
	private boolean isdjCheck;
	private boolean isfjCheck;
	private boolean isqjCheck;

	private boolean isFirstIn=true;
	
	private boolean checkItem;
	
	/**
	 * Assigned only by getInstance and never set back to null in this class, so one object serves
	 * the whole process.
	 */
	private static UserConfig instance;
	
	/**
	 * 判断是否初始化过激光枪
	 */
	private int isInitLaser;
	
	/**
	 * Private so getInstance is the only way to get an object; the context is used here for
	 * loading and is not kept.
	 */
	private UserConfig(Context context) {
		UserConfigPrefs.loadUserConfig(context, this);
	}

	// 获取单例
	public synchronized static UserConfig getInstance(Context context) {
		if(instance==null){
			instance = new UserConfig(context);
		}
		return instance;
	}

	/**
	 * Writes the whole current object through UserConfigPrefs, so unsaved setter changes from
	 * every caller are stored together.
	 */
	public void save(Context context) {
		UserConfigPrefs.saveUserConfig(context, this);
	}

	/**
	 * Clears only the stored preferences; this in-memory object keeps its values, and a later
	 * save(context) writes them back again.
	 */
	public void clear(Context context) {
		UserConfigPrefs.clearPreferences(context);
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSimNumber() {
		return simNumber;
	}

	public void setSimNumber(String simNumber) {
		this.simNumber = simNumber;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public boolean isBluetoothOpen() {
		return isBluetoothOpen;
	}

	public void setBluetoothOpen(boolean isBluetoothOpen) {
		this.isBluetoothOpen = isBluetoothOpen;
	}

	public String getRegisterSiteCode() {
		return registerSiteCode;
	}

	public void setRegisterSiteCode(String registerSiteCode) {
		this.registerSiteCode = registerSiteCode;
	}

	public String getRegisterSiteName() {
		return registerSiteName;
	}

	public void setRegisterSiteName(String registerSiteName) {
		this.registerSiteName = registerSiteName;
	}

	public String getCurrUserCode() {
		return currUserCode;
	}

	public void setCurrUserCode(String currUserCode) {
		this.currUserCode = currUserCode;
	}

	public String getCurrUserName() {
		return currUserName;
	}

	public void setCurrUserName(String currUserName) {
		this.currUserName = currUserName;
	}

	public long getBaseDataUpdateTime() {
		return baseDataUpdateTime;
	}

	public void setBaseDataUpdateTime(long baseDataUpdateTime) {
		this.baseDataUpdateTime = baseDataUpdateTime;
	}

	public long getEmpDataUpdateTime() {
		return empDataUpdateTime;
	}

	public void setEmpDataUpdateTime(long empDataUpdateTime) {
		this.empDataUpdateTime = empDataUpdateTime;
	}

	public long getDeliveryDataUpdateTime() {
		return deliveryDataUpdateTime;
	}

	public void setDeliveryDataUpdateTime(long deliveryDataUpdateTime) {
		this.deliveryDataUpdateTime = deliveryDataUpdateTime;
	}

	public long getExceptionDataUpdateTime() {
		return exceptionDataUpdateTime;
	}

	public void setExceptionDataUpdateTime(long exceptionDataUpdateTime) {
		this.exceptionDataUpdateTime = exceptionDataUpdateTime;
	}

	public long getDestDataUpdateTime() {
		return destDataUpdateTime;
	}

	public void setDestDataUpdateTime(long destDataUpdateTime) {
		this.destDataUpdateTime = destDataUpdateTime;
	}

	public long getDeliveryFeeDataUpdateTime() {
		return deliveryFeeDataUpdateTime;
	}

	public void setDeliveryFeeDataUpdateTime(long deliveryFeeDataUpdateTime) {
		this.deliveryFeeDataUpdateTime = deliveryFeeDataUpdateTime;
	}

	public int getIsRegister() {
		return isRegister;
	}

	public void setIsRegister(int isRegister) {
		this.isRegister = isRegister;
	}

	//返回第一个url
	public String getFirstServerUrl() {
		return firstServerUrl;
	}

	public void setFirstServerUrl(String firstServerUrl) {
		this.firstServerUrl = firstServerUrl;
	}

	public int getPdeoneOrphone() {
		return pdeoneOrphone;
	}

	public void setPdeoneOrphone(int pdeoneOrphone) {
		this.pdeoneOrphone = pdeoneOrphone;
	}

	public int getIsXmppRegister() {
		return isXmppRegister;
	}

	public void setIsXmppRegister(int isXmppRegister) {
		this.isXmppRegister = isXmppRegister;
	}

	public int getDeviceflag() {
		return deviceflag;
	}

	public void setDeviceflag(int deviceflag) {
		this.deviceflag = deviceflag;
	}

	public String getSpareServerUrl() {
		return spareServerUrl;
	}

	public void setSpareServerUrl(String spareServerUrl) {
		this.spareServerUrl = spareServerUrl;
	}


	public boolean isFirstIn() {
		return isFirstIn;
	}

	public void setFirstIn(boolean isFirstIn) {
		this.isFirstIn = isFirstIn;
	}

	public String getDjmin() {
		return djmin;
	}

	public void setDjmin(String djmin) {
		this.djmin = djmin;
	}

	public String getFjmin() {
		return fjmin;
	}

	public void setFjmin(String fjmin) {
		this.fjmin = fjmin;
	}

	public String getQjmin() {
		return qjmin;
	}

	public void setQjmin(String qjmin) {
		this.qjmin = qjmin;
	}

	public boolean isIsdjCheck() {
		return isdjCheck;
	}

	public void setIsdjCheck(boolean isdjCheck) {
		this.isdjCheck = isdjCheck;
	}

	public boolean isIsfjCheck() {
		return isfjCheck;
	}

	public void setIsfjCheck(boolean isfjCheck) {
		this.isfjCheck = isfjCheck;
	}

	public boolean isIsqjCheck() {
		return isqjCheck;
	}

	public void setIsqjCheck(boolean isqjCheck) {
		this.isqjCheck = isqjCheck;
	}
	
	public boolean isCheckItem() {
		return checkItem;
	}

	public void setCheckItem(boolean checkItem) {
		this.checkItem = checkItem;
	}

	public int getIsInitLaser() {
		return isInitLaser;
	}

	public void setIsInitLaser(int isInitLaser) {
		this.isInitLaser = isInitLaser;
	}

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
