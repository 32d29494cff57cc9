package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the XMCoinActivity screen, which is not in this code.
 */
public class XMCoinActivity {
	public static Handler handler;

	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
