package com.quaberio.alarm;

import android.os.Handler;

/**
 * Hand-off point of the GameInfoActivity screen, which is not in this code.
 */
public class GameInfoActivity {
	public static Handler handler;
}
