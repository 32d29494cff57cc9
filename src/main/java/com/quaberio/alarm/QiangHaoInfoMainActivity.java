package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the QiangHaoInfoMainActivity screen, which is not in this code.
 */
public class QiangHaoInfoMainActivity {
	public static Handler handler;

	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
