/*
 * Copies the fields of a UserConfig object to and from one private SharedPreferences file named
 * UserConfig_Preferences. saveUserConfig writes each field under its own key, and loadUserConfig
 * reads the same 28 keys back into the object. A key's name and its value type must therefore stay
 * the same in both methods. clearPreferences empties that file, after which a load leaves every
 * field as it already was.
 */
package com.mirevik.android.dc.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirevik.android.dc.model.UserConfig;

public final class UserConfigPrefs {
	/**
	 * Key for the IMEI value, used by both load and save so they read and write the same name.
	 */
	private static String imeiKey = "imei";

	public static void clearPreferences(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"UserConfig_Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// clear removes every key in the file, not only the ones this class writes. commit writes
		// synchronously, and its boolean result is not checked.
		editor.clear();
		editor.commit();
	}

	public static void loadUserConfig(Context context,
			UserConfig configuration) {
		SharedPreferences prefs = context.getSharedPreferences(
				"UserConfig_Preferences", Context.MODE_PRIVATE);
		// Each read passes the object's current value as the default, so a missing key leaves that
		// field unchanged. For example, before any save the server URL stays whatever the object
		// already held.
		configuration.setServerUrl(prefs.getString("server_url",
				configuration.getServerUrl()));
		configuration.setFirstServerUrl(prefs.getString("first_server_url",
				configuration.getFirstServerUrl()));
		configuration.setSpareServerUrl(prefs.getString("spare_server_url",
				configuration.getSpareServerUrl()));

		// Each key must be read with the getter that matches the put used in saveUserConfig.
		// Reading a key stored under a different type throws ClassCastException.
		configuration.setIsRegister(prefs.getInt("is_register", configuration
				.getIsRegister()));
		configuration.setRegisterSiteCode(prefs.getString("site_code",
				configuration.getRegisterSiteCode()));
		configuration.setRegisterSiteName(prefs.getString("site_name",
				configuration.getRegisterSiteName()));

		configuration.setBaseDataUpdateTime(prefs.getLong(
				"base_data_update_time", configuration.getBaseDataUpdateTime()));
		configuration.setEmpDataUpdateTime(prefs.getLong(
				"emp_data_update_time", configuration.getEmpDataUpdateTime()));
		configuration.setDeliveryDataUpdateTime(prefs.getLong(
				"delivery_data_update_time", configuration
						.getDeliveryDataUpdateTime()));
		configuration.setDeliveryFeeDataUpdateTime(prefs.getLong(
				"deliveryfee_data_update_time", configuration
						.getDeliveryFeeDataUpdateTime()));
		// The destination time is read from des_data_update_time, the same key saveUserConfig
		// writes it to.
		configuration.setDestDataUpdateTime(prefs.getLong("des_data_update_time",
				configuration.getDestDataUpdateTime()));
		configuration.setExceptionDataUpdateTime(prefs.getLong(
				"exception_data_update_time", configuration
						.getExceptionDataUpdateTime()));
		configuration.setIsXmppRegister(prefs.getInt(
				"is_xmpp_register", configuration
						.getIsXmppRegister()));

		configuration.setMac(prefs.getString(
				"bluetooth_mac", configuration
						.getMac()));
		configuration.setIsfjCheck(prefs.getBoolean(
				"isfj_weight_check", configuration
						.isIsfjCheck()));
		configuration.setIsdjCheck(prefs.getBoolean(
				"isdj_weight_check", configuration
						.isIsdjCheck()));
		configuration.setIsqjCheck(prefs.getBoolean(
				"isqj_weight_check", configuration
						.isIsqjCheck()));
		configuration.setBluetoothOpen(prefs.getBoolean(
				"is_bluetooth_open", configuration
						.isBluetoothOpen()));
		
		configuration.setFjmin(prefs.getString(
				"fj_weight_min", configuration
						.getFjmin()));
		configuration.setDjmin(prefs.getString(
				"dj_weight_min", configuration
						.getDjmin()));
		configuration.setQjmin(prefs.getString(
				"qj_weight_min", configuration
						.getQjmin()));
		configuration.setCheckItem(prefs.getBoolean("company_info", configuration
				.isCheckItem()));
		configuration.setFirstIn(prefs.getBoolean("is_first_in", configuration
				.isFirstIn()));
		configuration.setPdeoneOrphone(prefs.getInt("pdeone_or_phone", configuration
				.getPdeoneOrphone()));
		configuration.setSimNumber(prefs.getString("sim_number", configuration
				.getSimNumber()));
		configuration.setCurrUserName(prefs.getString("curr_user", configuration
				.getCurrUserName()));
		configuration.setCurrUserCode(prefs.getString("curr_user_code", configuration
				.getCurrUserCode()));
		configuration.setImei(prefs.getString(imeiKey, configuration.getImei()));
	}

	public static void saveUserConfig(Context context,
			UserConfig configuration) {
		SharedPreferences prefs = context.getSharedPreferences(
				"UserConfig_Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// putString with a null value removes the key, so a null field is not stored and the next
		// load keeps the object's existing value for it.
		editor.putString("server_url", configuration.getServerUrl());
		editor.putString("first_server_url", configuration
				.getFirstServerUrl());
		editor.putString("spare_server_url", configuration
				.getSpareServerUrl());

		editor.putInt("is_register", configuration.getIsRegister());
		editor.putString("site_code", configuration.getRegisterSiteCode());
		editor.putString("site_name", configuration.getRegisterSiteName());

		editor.putLong("base_data_update_time", configuration
				.getBaseDataUpdateTime());
		editor.putLong("emp_data_update_time", configuration
				.getEmpDataUpdateTime());

		editor.putLong("delivery_data_update_time", configuration
				.getDeliveryDataUpdateTime());
		editor.putLong("deliveryfee_data_update_time", configuration
				.getDeliveryFeeDataUpdateTime());
		editor.putLong(
				"des_data_update_time",
				configuration.getDestDataUpdateTime());
		editor.putLong("exception_data_update_time", configuration
				.getExceptionDataUpdateTime());

		editor.putInt("is_xmpp_register", configuration.getIsXmppRegister());
		editor.putString("bluetooth_mac", configuration.getMac());
		editor.putBoolean("isfj_weight_check", configuration
				.isIsfjCheck());
		editor.putBoolean("isdj_weight_check", configuration
				.isIsdjCheck());
		editor.putBoolean("isqj_weight_check", configuration
				.isIsqjCheck());
		editor.putBoolean("is_bluetooth_open", configuration
				.isBluetoothOpen());
		editor.putString("fj_weight_min", configuration
				.getFjmin());
		editor.putString("dj_weight_min", configuration
				.getDjmin());
		editor.putString("qj_weight_min", configuration
				.getQjmin());
		editor.putBoolean("company_info", configuration
				.isCheckItem());
		editor.putBoolean("is_first_in", configuration
				.isFirstIn());
		editor.putInt("pdeone_or_phone", configuration
				.getPdeoneOrphone());
		editor.putString("sim_number", configuration
				.getSimNumber());
		
		editor.putString(imeiKey, configuration.getImei());
		editor.putString("curr_user", configuration
				.getCurrUserName());
		editor.putString("curr_user_code", configuration
				.getCurrUserCode());

		// Nothing is written until commit. It applies all the puts above together and blocks the
		// caller until the file is written.
		editor.commit();
	}
}
