// Stand-in for the JPush push SDK (the real SDK and its push service are not available here):
// it records the set-up calls and logs them; no push messages arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static boolean debugMode;
	private static Context initContext;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		initContext = context.getApplicationContext();
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static Context getInitContext() {
		return initContext;
	}
}
