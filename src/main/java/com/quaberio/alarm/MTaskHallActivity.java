package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the MTaskHallActivity screen, which is not in this code.
 */
public class MTaskHallActivity {
	public static Handler handler;

	public static void sendHandlerMessage2(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
