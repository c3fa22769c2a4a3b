/*
 * Static helpers used across the app: bitmap scaling and Base64 encoding, reflection-based
 * conversion between objects and JSON, MD5 hex digests, hex-string parsing for serial commands,
 * device and package queries, and phone-number and MAC checks. No method keeps state between
 * calls.
 */
package com.mirevik.android.dc.serial;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

	public static BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}
	
	/**
	 * Scales both sides by the smaller of the two ratios, so the picture fits the target box
	 * without distortion, then turns it 90 degrees. For example, 400x300 into 200x200 gives ratios
	 * 0.5 and 0.667, so it scales to 200x150 and rotates to 150x200.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) { 
		int width = bitmap.getWidth(); 
		int height = bitmap.getHeight(); 
		float scaleWidth = ((float) newWidth) / width; 
		float scaleHeight = ((float) newHeight) / height;
		// 按较小的比例等比缩放，再旋转90度。
		Matrix matrix = new Matrix(); 
		if (scaleWidth <= scaleHeight) {
			matrix.postScale(scaleWidth, scaleWidth);
		} else {
			matrix.postScale(scaleHeight, scaleHeight);
		}
		matrix.postRotate(90.0f);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true); 
		// The input bitmap is recycled here, so callers must not use it after this call.
		bitmap.recycle();
		return resizedBitmap; 
	}

	public final static String getImei(Context context) {
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 60; the false flag asks for Base64 without line breaks. The input
			// bitmap is recycled afterwards.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			result = new String(Base64.encodeBase64(baos.toByteArray(), false));
			bitmap.recycle();
		}
		return result;
	}

	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	public static String toJsonString(Object obj) throws IllegalAccessException, InvocationTargetException {
		StringBuilder builder = new StringBuilder();

		builder.append('{');
		// 获取方法数组
		Method[] methods = obj.getClass().getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			//只取get，有getClass方法也去掉
			if (methodName.startsWith("get") && methodName.length()>3) {
				String fieldName = methodName.substring(3,4).toLowerCase() + methodName.substring(4);
				if(fieldName.equals("class")){
					continue;
				}
				Object value = method.invoke(obj);
				builder.append("\"" + fieldName + "\"");

				if(value == null){
					builder.append(":" + "null");
					builder.append(",");
				}else if (value instanceof Number) {
					builder.append(":" + value);
					builder.append(",");
				} else if (value instanceof String) {
					builder.append(":");
					builder.append("\"" + value + "\"");
					builder.append(",");
				} else if (value instanceof Date) {
					builder.append(":");
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					builder.append("\"" + df.format((Date) value) + "\"");
					builder.append(",");
				}  else if (value instanceof byte[]) {
					builder.append(":");
					builder.append("\"" + new String((byte[]) value) + "\"");
					builder.append(",");
				} else {
					// 其他类型（Boolean、枚举等）按其文本写出
					builder.append(":");
					builder.append("\"" + value + "\"");
					builder.append(",");
				}
			}
		}
		//删掉最后一个逗号
		builder.deleteCharAt(builder.length() - 1);
		builder.append('}');
		return builder.toString();
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	@SuppressLint("DefaultLocale")
	public static String md5(String str) {
		try {
			if (str != null) {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.reset();
				messageDigest.update(str.getBytes());

				byte[] resultByteArrary = messageDigest.digest();
				StringBuilder sb = new StringBuilder(resultByteArrary.length * 2);
				for (int i = 0; i < resultByteArrary.length; i++) {
					sb.append(HEX_DIGITS[(resultByteArrary[i] & 0xf0) >>> 4]);
					sb.append(HEX_DIGITS[resultByteArrary[i] & 0x0f]);
				}
				str = sb.toString().toLowerCase();
			}
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return str;
	}

	@SuppressLint("DefaultLocale")
	public static void fillFromJson(JSONObject json, Object obj) throws IllegalAccessException, InvocationTargetException {
		Method[] methods = obj.getClass().getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("set") && methodName.length()>3) {
				String fieldName = methodName.substring(3,4).toLowerCase() + methodName.substring(4);
				String value = null;
				try {
					value = json.getString(fieldName);
				} catch (JSONException e) {
					value = null;
				}
				if(!TextUtils.isEmpty(value)){
					Class<?>[] types = method.getParameterTypes();
					if(types.length == 1){
						Class<?> type = types[0];
						if(String.class == type){
							method.invoke(obj, value);
						}else if(int.class == type || Integer.class == type){
							method.invoke(obj, Integer.parseInt(value));
						}else if(long.class == type || Long.class == type){
							method.invoke(obj, Long.parseLong(value));
						}else if(float.class == type || Float.class == type){
							method.invoke(obj, Float.parseFloat(value));
						}else if(byte[].class == type){
							method.invoke(obj, value.getBytes());
						}
					}
				}
			}
		}
	}

	public static String getDisplayVersion() {
		return Build.DISPLAY;
	}

	/**
	 * Returns -1 if the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static Integer getModelType() {
		// 0--S10PDEM
		// 1--其他型号
		int modelType;
		String model = Build.MODEL;
		if ("S10PDEM".equalsIgnoreCase(model)) {
			modelType = 0;
		} else {
			modelType = 1;
		}
		return modelType;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBoard() {
		return Build.BOARD;
	}

	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// Upper-case hex digits are looked up two at a time, first as the high nibble: "1F"
			// gives 1 shifted left by 4, or-ed with 15, which is 0x1F. An odd final character is
			// dropped, because the length is halved.
			bytes[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4
					| (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
		}
		return bytes;
	}

	public static boolean isAlphanumeric(String userCode) {
		// Accepts 1 to 20 ASCII letters or digits; null, empty or all-whitespace input returns
		// false.
		if(userCode == null || userCode.trim().length() == 0){
			return false;
		}
		String regex = "^[a-zA-Z0-9]{1,20}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(userCode);
		return matcher.matches();
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		String phoneNumber; 
		if(telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number() !=""
				&& telephonyManager.getLine1Number().matches("(\\+\\d+)?1[3458]\\d{9}$")){
			// Keeps the last 11 characters, which drops a country prefix such as "+86", and keeps them
			// only if they are 11 digits starting with 1 and then 3, 4, 5 or 8; otherwise null.
			phoneNumber= telephonyManager.getLine1Number().substring(telephonyManager.getLine1Number().length() - 11, telephonyManager.getLine1Number().length()); 
			if(!phoneNumber.matches("^1[3458]\\d{9}$")){
				phoneNumber = null;
			}
		}else if(telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number() !=""
				&& telephonyManager.getLine1Number().matches("(\\+\\d+)?1[3458]\\d{9}$")){
			phoneNumber= telephonyManager.getLine1Number().substring(6, telephonyManager.getLine1Number().length()); 
			if(!phoneNumber.matches("^\\d{8}$")){
				phoneNumber = null;
			}
		}else{
			// A missing number, or one not matching the pattern, gives an empty string rather than
			// null.
			phoneNumber = "";
		}
		return phoneNumber;
	}

	public static String toStringOrEmpty(Object value) {
		return (value == null) ? "" : value.toString();
	}

	public static String formatMacWithColons(String mac) {
		// Each insert shifts the later characters, so positions 2, 5, 8, 11 and 14 land after
		// every pair: 001A2B3C4D5E becomes 00:1A:2B:3C:4D:5E. Input shorter than 10 characters
		// throws StringIndexOutOfBoundsException.
		StringBuffer strBuf = new StringBuffer(mac);
		strBuf.insert(2, ":");
		strBuf.insert(5, ":");
		strBuf.insert(8, ":");
		strBuf.insert(11, ":");
		strBuf.insert(14, ":");
		return strBuf.toString();
	}

	public static boolean isMacWithoutColons(String mac) {
		// Exactly 12 upper-case hex digits; lower-case letters do not match.
		String regex = "[0-9A-F]{2}[0-9A-F]{2}[0-9A-F]{2}[0-9A-F]{2}[0-9A-F]{2}[0-9A-F]{2}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(mac);
		return matcher.matches();
	}

	public static boolean isMacWithColons(String mac) {
		String regex = "[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(mac);
		return matcher.matches();
	}

}
