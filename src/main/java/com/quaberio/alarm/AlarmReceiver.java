/*
 * Handles a broadcast by logging its extras and, only when the "flag" extra equals TimerID,
 * passing the title, id and type extras to NotificationUtil.create.
 */
package com.quaberio.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver
{
	/**
	 * Broadcasts whose flag extra holds any other value are logged but create no notification.
	 */
	static public int TimerID = 123;
	//从Intent获得通知标题
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		Bundle bundle = intent.getExtras();
		Log.d("BroadcastReceiver", bundle.getInt("flag") +"||"+ bundle
				.getString("title")+"||"+ bundle
				.getLong("id")+bundle.getInt("type"));
		
		if (bundle.getInt("flag") == TimerID)
		{
			NotificationUtil.create(context, bundle
					.getString("title"), bundle
					.getLong("id"), bundle.getInt("type"));
		}
		
		
        
	}
	
}
