package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the SameQHActivity screen, which is not in this code.
 */
public class SameQHActivity {
	public static Handler handler;
}
