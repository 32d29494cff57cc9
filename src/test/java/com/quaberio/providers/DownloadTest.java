/*
 * Tests the download path for one game. DownManager_info.download enqueues the APK with the
 * package's DownloadManager, records the game in TimeData.downingMap and its picture URL in the
 * kf_icon_c preferences, and notifies observers with 0. When the download finishes, an install
 * VIEW intent is started. A repeat for the same game adds no second row, notification or install,
 * and a completion broadcast without a download id installs nothing.
 */
package com.quaberio.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.quaberio.Backend;
import com.quaberio.alarm.TimeData;
import com.quaberio.downlist.DownManager_info;
import com.quaberio.model.GameManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private Application app;

	@Before
	public void freshProcess() {
		// DownManager_info keeps the Context of the first app in this JVM; a fresh process makes it anew.
		ReflectionHelpers.setStaticField(DownManager_info.class, "mInstance", null);
		app = RuntimeEnvironment.getApplication();
		// TimeData gets the new instance and an empty downingMap, so each test starts with no
		// download under way.
		TimeData.getInstance().downManager_info = DownManager_info.get(app);
		TimeData.getInstance().downingMap.clear();
	}

	@Test
	public void downloadOnceThenInstall() {
		GameManagement gm = new GameManagement();
		gm.setTitle("萌宠大作战");
		gm.setUrl(Backend.server().httpBase() + "apk/mgame_1.apk");
		gm.setPicurl(Backend.server().httpBase() + "images/mgame_1.png");
		List<Object> told = new ArrayList<Object>();
		DownManager_info dm = TimeData.getInstance().downManager_info;
		dm.addObserver((o, arg) -> told.add(arg));

		dm.download(gm);
		// The install intent shows the first download finished; only then is the same game
		// downloaded again.
		Backend.await("install intent", () -> shadowOf(app).peekNextStartedActivity() != null);
		// The repeat for the same game starts nothing, as the single row, the single notification
		// and the single install intent below show.
		dm.download(gm);

		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mgame_1.apk");
		assertTrue(apk.length() > 0);
		assertEquals(gm, TimeData.getInstance().downingMap.get("萌宠大作战"));
		assertEquals(gm.getPicurl(), app.getSharedPreferences("kf_icon_c", Context.MODE_PRIVATE).getString("萌宠大作战", null));
		assertEquals(List.of(0), told);
		Cursor c = dm.getDownloadManager().query(new DownloadManager.Query());
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The row's local_uri is the file URI of the APK in the public Downloads directory.
		assertEquals("file://" + apk.getAbsolutePath(), c.getString(c.getColumnIndex("local_uri")));
		c.close();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// Only one install intent was started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void broadcastWithoutDownloadIdInstallsNothing() {
		new CompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
