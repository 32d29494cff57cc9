package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the QiangHaoInfoActivity screen, which is not in this code.
 */
public class QiangHaoInfoActivity {
	public static Handler handler;
}
