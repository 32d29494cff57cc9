package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the QH_KF_InfoActivity screen, which is not in this code.
 */
public class QH_KF_InfoActivity {
	public static Handler handler;
}
