package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the GongLueActivity screen, which is not in this code.
 */
public class GongLueActivity {
	public static Handler handler;
}
