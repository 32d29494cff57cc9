package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the SFKaiFuList screen, which is not in this code.
 */
public class SFKaiFuList {
	public static Handler handler;
}
