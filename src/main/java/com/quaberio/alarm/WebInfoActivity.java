package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the WebInfoActivity screen, which is not in this code.
 */
public class WebInfoActivity {
	public static Handler handler;
}
