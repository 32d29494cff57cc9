package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the TaskLogList screen, which is not in this code.
 */
public class TaskLogList {
	public static Handler handler;
}
