package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the WeekTaskList screen, which is not in this code.
 */
public class WeekTaskList {
	public static Handler handler;
}
