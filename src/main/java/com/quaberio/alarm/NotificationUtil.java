/*
 * Posts alarm notifications through a NotificationManager that is fetched once and then cached,
 * and skips any id already seen among the last 100 posted. create builds a notification with
 * sound, vibration and lights. It records type-dependent state in the TimeData singleton and
 * chooses the activity to open by whether kaifulist is empty. The same id is the "id" extra of the
 * click intent and the notification id. notifcationClear cancels every notification from this
 * manager.
 */
package com.quaberio.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class NotificationUtil {
    /**
     * Cached from the Context of the first getInstance call; later contexts do not replace it.
     */
    private static NotificationManager notificationManager = null;
    private static Notification notification = null;
    /**
     * Recently posted ids in order of arrival, capped at 100 by containsAndAdd, so an id can be
     * posted again once 100 newer ids have pushed it out.
     */
    private static List<Long> history = new ArrayList<Long>();

    @SuppressWarnings("deprecation")
	public static NotificationManager getInstance(Context c) {
        if (notificationManager == null)
            notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    @SuppressWarnings("deprecation")
	public static void create(Context c, String name, long id, int t) {
    	System.out.println("notice!!!!"+t);
    	if (notification!=null) { 
    		notification = null;
    	}
        // A repeated id returns without posting or changing any TimeData state.
        if (!containsAndAdd(id)) {

            notification = new Notification(android.R.drawable.presence_away, name, System
                            .currentTimeMillis());

            // 点击自动消失
            notification.flags = Notification.FLAG_AUTO_CANCEL; 

            // 声音
            notification.defaults |= Notification.DEFAULT_SOUND;

            // 震动
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            
            // 指示灯
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            
			notification.audioStreamType=Notification.STREAM_DEFAULT;
			System.out.println("type:"+t);
			// Only type 0 adds the id to myloveid and sets timenotice to 0; every other type sets
			// timenotice to 1.
			if(t==0){
				TimeData.getInstance().timenotice=0;
				TimeData.getInstance().myloveid.add(id);
			}else{
				TimeData.getInstance().timenotice=1;
			}
			
			Intent allIntent;
			if(TimeData.getInstance().kaifulist.size()==0){
				allIntent = new Intent(c, GameAlarmLogo.class);
			}else{
				allIntent = new Intent(c, MainActivity.class);
			}
			allIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			allIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Bundle filebundle = new Bundle();
			filebundle.putLong("id", id);
			TimeData.getInstance().delid = id;
			allIntent.putExtras(filebundle);

			// A new action on each call makes the Intent distinct, so request code 0 with
			// FLAG_UPDATE_CURRENT gives each notification its own PendingIntent instead of
			// overwriting the "id" extra of an earlier one.
			allIntent.setAction(String.valueOf(System.currentTimeMillis()));
			Log.d("Notification", id+"");

			// 确定的notification的点击事件
			PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
					allIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			if(t==0){
				notification.setLatestEventInfo(c, name, name+"要开服啦！", contentIntent);
			}else{
				notification.setLatestEventInfo(c, name, name+"已完成！", contentIntent);
			}
            // The cast keeps only the low 32 bits of the id, so two ids with equal low bits would
            // share one notification slot.
            getInstance(c).notify((int) id, notification);
        }
    }

    private static boolean containsAndAdd(long row) {
        // A linear search, cheap because the list never holds more than 100 entries.
        boolean result = history.contains(row);
        if (!result) {
            history.add(row);
            if (history.size() > 100)
                history.remove(0);
        }
        return result;
    }
    public static void notifcationClear(Context context)
    {
      getInstance(context).cancelAll();
    }

}
