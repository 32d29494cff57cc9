/*
 * Robolectric tests of the update check, run in the order the app takes it. DayService starts an
 * updater thread that compares installed packages with the server's versions; when an app is
 * older, the thread posts a notification. That notification's intent opens ShowListActivity, where
 * a row click opens a confirm dialog, and its positive button starts a VIEW intent for the APK and
 * shows a toast. Further tests check that a second start keeps the same updater thread, that
 * current and system apps need no update, and how CheckByTime depends on the network, the last
 * check's day and the GMT+8 hour.
 */
package com.quaberio.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaberio.Backend;
import com.quaberio.alarm.TimeData;
import com.quaberio.lbzs.R;
import com.quaberio.service.DayService;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/** Installs an app as the host's package manager lists it. */
	private static void install(String label, String version, int code, int flags) {
		// The package name is built from the version code, so calls with distinct codes install
		// distinct packages.
		PackageInfo p = new PackageInfo();
		p.packageName = "test.app" + code;
		p.versionName = version;
		p.versionCode = code;
		p.applicationInfo = new android.content.pm.ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.nonLocalizedLabel = label;
		// flags takes ApplicationInfo flags; currentAndSystemAppsNeedNoUpdate passes FLAG_SYSTEM
		// here to mark a system app.
		p.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	@Test
	public void olderAppGivesNotificationWhoseListOpensDialogAndDownload() {
		Backend.server();
		install("极速飞车", "1.5.0", 15, 0);
		ServiceController<DayService> c = Robolectric.buildService(DayService.class).create().startCommand(0, 1);
		DayService s = c.get();
		// TIMED_WAITING shows the first pass has reached its timed sleep; at that point no
		// notification exists yet, as the next assert shows.
		Backend.await("the first pass to sleep", () -> s.updater.getState() == Thread.State.TIMED_WAITING);
		NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		Thread.currentThread().interrupt(); // ends the pass below at its sleep
		// run() executes on the test thread, so the interrupt flag just set on that thread is the
		// one its sleep sees.
		s.updater.run(); // the Updater's next pass
		c.destroy();

		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您有应用需要更新!", shadowOf(n).getContentText());
		// The pending intent's saved intent is read without sending it, then used to build
		// ShowListActivity directly.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ShowListActivity.class.getName(), open.getComponent().getClassName());

		ShowListActivity a = Robolectric.buildActivity(ShowListActivity.class, open).setup().get();
		assertEquals("当前发现1款应用需要升级！", ((TextView) a.findViewById(R.id.appnums)).getText().toString());
		ListView list = a.findViewById(R.id.listview);
		// populateItems lays out the adapter's rows so getChildAt can reach them; child 1 of a row
		// is the TextView with the name and both versions.
		shadowOf(list).populateItems();
		TextView row = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		assertEquals("极速飞车\n当前版本：1.5.0\n最新版本：2.0.0", row.getText().toString());
		shadowOf(list).performItemClick(0);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("极速飞车\n当前版本：1.5.0发现新版本:\n最新版本:2.0.0是否更新？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the click run before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The download URL is the apkupdate.url system property followed by the app label and the
		// APK file name.
		assertEquals(System.getProperty("apkupdate.url") + "极速飞车/mgame_2_v20.apk", browse.getDataString());
		assertEquals("开始下载!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondStartKeepsTheRunningUpdater() {
		ServiceController<DayService> c = Robolectric.buildService(DayService.class).create().startCommand(0, 1);
		Thread updater = c.get().updater;
		// A second start command with a new start id must leave the first updater thread running.
		c.startCommand(0, 2);
		assertTrue(updater.isAlive());
		c.destroy();
	}

	@Test
	public void currentAndSystemAppsNeedNoUpdate() {
		Backend.server();
		install("萌宠大作战", "1.3.0", 13, 0);
		install("星际农场", "1.0.0", 1, android.content.pm.ApplicationInfo.FLAG_SYSTEM);
		// getHttpXml returns false because neither package needs an update: the 1.3.0 app is
		// current and the FLAG_SYSTEM app is not counted.
		assertFalse(new CheckAppUpdate(RuntimeEnvironment.getApplication()).getHttpXml());
		// TimeData is one instance for the process, so the list of apps to update is read from it.
		assertTrue(TimeData.getInstance().needUpdateapps.isEmpty());
	}

	@Test
	public void checksFromTheSecondCallWithNetworkOnceADayInDaytime() {
		DayService s = Robolectric.buildService(DayService.class).create().get();
		// The first call on a fresh service returns false even with a network.
		assertFalse(s.CheckByTime());
		ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the call returns false and leaves lasttime null, so no check day
		// is recorded.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(s.CheckByTime());
		assertNull(s.lasttime);
		shadowOf(cm).setActiveNetworkInfo(net);
		// Once the network is back the check runs; a second call on the same day returns false.
		assertTrue(s.CheckByTime());
		assertFalse(s.CheckByTime()); // same day
		// Moving lasttime back 86,400,000 ms (one day) makes the day differ, so the result depends
		// only on the GMT+8 hour: true from 9:00 up to but not including 22:00, e.g. true at 21:59
		// and false at 22:00.
		s.lasttime = new Date(System.currentTimeMillis() - 86400000L);
		int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.HOUR_OF_DAY);
		assertEquals(hour >= 9 && hour < 22, s.CheckByTime());
	}
}
