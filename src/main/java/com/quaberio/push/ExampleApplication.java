package com.quaberio.push;

import android.app.Application;
import android.util.Log;

import com.quaberio.alarm.TimeData;
import com.quaberio.downlist.DownManager_info;
import com.quaberio.util.UuidUtil;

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
		// Receivers may start the process without any screen, so the shared objects that need a
		// Context are made here.
		TimeData.getInstance().uuidutil = new UuidUtil(this);
		TimeData.getInstance().downManager_info = DownManager_info.get(this);
	}

}
