/*
 * Runs a started background service whose thread wakes about once an hour, decides through
 * CheckByTime whether an update check is due, and posts a notification that opens ShowListActivity
 * when CheckAppUpdate.getHttpXml returns true. The static RUN flag is shared by the service
 * lifecycle and the thread loop. onStartCommand must build the notification objects before it
 * starts the thread, and onDestroy clears RUN and interrupts the thread. The isfirst and lasttime
 * fields carry the check schedule from one loop pass to the next.
 */
package com.quaberio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaberio.check.CheckAppUpdate;
import com.quaberio.check.ShowListActivity;
import com.quaberio.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DayService extends Service {
	/**
	 * Loop condition for Updater; it is cleared by onDestroy and also when the thread's sleep is
	 * interrupted.
	 */
	public static boolean RUN=false;
	public final int DELAY=3600000;//1小时
	public Updater updater;
	public Date lasttime;
	CheckAppUpdate checkapp;
	private Intent messageintent = null;
	private PendingIntent messagependingintent = null;
	private boolean isfirst=true;
	////////////////////消息提示管理/////////////////////////////////
	private int messagenotificationid = 1000;
	private Notification messagenotification = null;
	private NotificationManager messagenotificatiomanager = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		updater = new Updater();
		checkapp=new CheckAppUpdate(this);
	}


	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// ////////////消息提示///////////////////////////
		messagenotification = new Notification();
		messagenotification.icon = android.R.drawable.btn_star_big_off;
		messagenotification.tickerText = "新消息";
		messagenotification.defaults = Notification.DEFAULT_SOUND;
		messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;// 自动消除采用这种方式
		messagenotificatiomanager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		messageintent = new Intent(this, ShowListActivity.class);
		
		messagependingintent = PendingIntent.getActivity(this, 0, messageintent,
				0);
		RUN=true;	
		// A Thread can only be started once, so a repeated onStartCommand while the thread is
		// already alive skips start() instead of throwing IllegalThreadStateException.
		if(updater.getState()==Thread.State.NEW)//再次启动服务时线程已在运行
			updater.start();
		return START_STICKY; //服务被系统终止后重启
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RUN=false;
		updater.interrupt();
		updater=null;
	}
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	
	}
	/**
	 * 判断是否到了检查更新的时间
	 * @return true--检查  false--不检查
	 */
	public boolean CheckByTime(){
		System.out.println("isfirst:"+isfirst);
		// The first call only clears isfirst and returns false, so no check happens on the pass
		// right after the service starts.
		if(isfirst)
			isfirst=false;//第一次开启服务时不检查
		else{
			if(Tools.isNetWork(this)){ //无网络不检查
				Date now=new Date();
				// With no previous check recorded, the first networked pass after startup checks
				// at once and stamps lasttime.
				if(lasttime==null){//一定不是第一次了 检查
					lasttime=now;//标记时间
					System.out.println("null true!!");
					return true;
				}
				else{//计算当前时间和上次检查时间
					int lastday=Tools.WeekIndex(lasttime);//上次检查的天
					int nowday=Tools.WeekIndex(now);//现在将修改的天
					if(lastday!=nowday){//不是同一天修改
						SimpleDateFormat format = new SimpleDateFormat("HH");
						format.setTimeZone(TimeZone.getTimeZone("GMT+8"));//////设置时区
						int lasthour=Integer.parseInt(format.format(lasttime));
						System.out.println("lasthour:"+lasthour);
						int nowhour=Integer.parseInt(format.format(now));
						System.out.println("nowhour:"+nowhour);
						// The hour is read in GMT+8, so 8:xx fails and the next hourly pass at
						// 9:xx succeeds; lasttime moves only on success, so one check happens per
						// new day value.
						if(nowhour>=9 && nowhour<22){//9点到22点才检查
							lasttime=now;//标记时间
							return true;
						}
					}
				}
			}
			
		}
		return false;
	}
	public class Updater extends Thread{
		public void run(){
			while(RUN){
				if(CheckByTime()){
					if(checkapp.getHttpXml()){//检查更新
						messagenotification.setLatestEventInfo(DayService.this, "开服助手", "您有应用需要更新!", messagependingintent);
						messagenotificatiomanager.notify(messagenotificationid,
								messagenotification);
						// A new id on each post keeps earlier update notifications from being
						// replaced.
						messagenotificationid++;
					}
				}
				System.out.println("run!");
				try {
					// DELAY is 3600000 ms, one hour; the interrupt from onDestroy wakes this sleep
					// and the catch ends the loop.
					sleep(DELAY);
				} catch (InterruptedException e) {
					RUN=false;
					e.printStackTrace();
				}
			}
		}
	}
}
