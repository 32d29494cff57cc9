package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the LotteryActivity screen, which is not in this code.
 */
public class LotteryActivity {
	public static Handler Lotteryhandler;
}
