package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the KaiFuList screen, which is not in this code.
 */
public class KaiFuList {
	public static Handler handler;
}
