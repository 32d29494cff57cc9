package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the MGameActivity screen, which is not in this code.
 */
public class MGameActivity {
	public static Handler handler;

	public static void sendHandlerMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
