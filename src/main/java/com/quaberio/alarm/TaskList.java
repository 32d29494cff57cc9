package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the TaskList screen, which is not in this code.
 */
public class TaskList {
	public static Handler handler;
}
