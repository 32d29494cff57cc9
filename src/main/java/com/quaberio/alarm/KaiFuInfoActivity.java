package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the KaiFuInfoActivity screen, which is not in this code.
 */
public class KaiFuInfoActivity {
	public static Handler handler;
}
