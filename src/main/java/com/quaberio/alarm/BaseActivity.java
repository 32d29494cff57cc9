package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the BaseActivity screen, which is not in this code.
 */
public class BaseActivity {
	public static Handler basehandler;
}
