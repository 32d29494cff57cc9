package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the XinWenActivity screen, which is not in this code.
 */
public class XinWenActivity {
	public static Handler handler;
}
