package com.quaberio.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quaberio.service.DayService;

/**
 * 启动页: starts the update service and the first data load, then opens MainActivity.
 */
public class GameAlarmLogo extends Activity {
	/**
	 * GetGameMessage posts 2 here when the game list has loaded.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DayService.RUN)
			startService(new Intent(this, DayService.class));
		// 首次加载数据
		TimeData.getInstance().androidclient.connect(0);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
