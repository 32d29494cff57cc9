/*
 * Returns one random UUID per app install. It is created on the first getDeviceUuid call, then
 * read back from the private device_uuid preferences on every later call.
 */
package com.quaberio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：第一次生成一个随机UUID，保存在SharedPreferences中，以后一直用它
 */
public class UuidUtil {

	private static final String PREFS_NAME = "device_uuid";
	private static final String KEY_UUID = "uuid";
	private Context context;

	public UuidUtil(Context context) {
		this.context = context;
	}

	/**
	 * synchronized stops two threads on the same instance from both finding no value and writing
	 * different UUIDs. commit writes before the method returns.
	 */
	public synchronized String getDeviceUuid() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
