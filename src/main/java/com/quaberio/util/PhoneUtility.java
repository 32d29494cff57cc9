/*
 * Static helpers that read device and SIM identifiers, locale, build details and the SMS service
 * center number, and open a URL in a viewing activity.
 */
package com.quaberio.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 手机参数信息
 */
public class PhoneUtility {

	/**
	 * 获取电话号码
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * 打开URL
	 */
	public static void openUrl(String url, Context context) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The context may not be an Activity, and starting an activity from a non-activity context
		// requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 获取设备标识
	 * @return 返回SIM卡序列号加MAC地址
	 */
	public static String getIMEI(Context context) {
		StringBuffer sb = new StringBuffer();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The identifier is built from the SIM serial number, a missing or blank one replaced by
		// fifteen zeros, followed by the Wi-Fi MAC or the text "macnull".
		String imei = tm.getSimSerialNumber();
		tm.getDeviceId();
		if (imei == null || imei.trim().equals("")) {
			imei = "000000000000000";
		} 
		sb.append(imei);

		String mac = getLocalMacAddress(context);
		if (mac != null) {
			sb.append(mac);
		} else {
			sb.append("macnull");
		}
		return sb.toString();
	}

	/**
	 * 获取IMSI码
	 * 
	 * @return 返回IMSI
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing or blank subscriber id becomes fifteen zeros, so callers always get a non-null
		// string.
		String imsi = tm.getSubscriberId(); 
		if (imsi == null || imsi.trim().equals("")) {
			imsi = "000000000000000";
		} 
		return imsi;
	}

	/**
	 * 获取地区信息
	 * 
	 * @return 返回地区信息
	 */
	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * 获取短信中心服务地址
	 * 
	 * @return 短信中心服务地址
	 */
	public static String getSMSC(Context context) {
		String[] projection = { "_id", "address", "person", "body", "service_center" };
		String smsc = "";
		try {
			// Reads the service_center column of the newest inbox message; any exception, such as
			// a refused query, leaves the result as the empty string.
			Cursor myCursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
					projection, null, null, "date desc");
			if (myCursor.moveToFirst()) {
				smsc = myCursor.getString(myCursor.getColumnIndex("service_center"));
			}
			myCursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The column can be null for a message, which is turned into an empty string too.
		if (smsc == null) {
			smsc = "";
		}
		return smsc;
	}

	/**
	 * 获取终端型号，版本号
	 * 
	 * @return 终端型号和版本号
	 */
	public static String getPlatform() {
		// Gives model, SDK level and release string joined by commas.
		return new StringBuilder().append(Build.MODEL).append(",").append(Build.VERSION.SDK).append(",")
				.append(Build.VERSION.RELEASE).toString();
	}

	/**
	 * 获取MAC地址
	 * 
	 * @return 返回MAC地址
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// May return null, which getIMEI replaces with "macnull".
		return info.getMacAddress();
	}

}
