package com.quaberio.push;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class ExampleApplication extends Application {
	private static final String TAG = "ExampleApplication";

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();
		JPushInterface.setDebugMode(true);
		// Application.onCreate runs before any activity or service is created, so push is set up
		// first.
		JPushInterface.init(this);
	}

}
