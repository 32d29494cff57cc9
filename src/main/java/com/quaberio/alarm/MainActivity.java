package com.quaberio.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Main screen: keeps the context and the WeChat API the other parts use, and opens the hot online
 * games screen.
 */
public class MainActivity extends Activity {
	public static Context con;
	public static Handler handler;
	public static IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		handler = new Handler();
		api = WXAPIFactory.createWXAPI(this, null);
		startActivity(new Intent(this, PuBuActivity.class));
	}

	public static void sendHandlerMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
