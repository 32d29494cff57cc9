package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the BindActivity screen, which is not in this code.
 */
public class BindActivity {
	public static Handler handler;
}
