/*
 * Tests how the app uses the push SDK and the WeChat share callback. Opening MainActivity sets up
 * push, and each WXEntryActivity built with an errCode extra shows the toast for that code and
 * finishes. With isrenwufenxiang set, a successful answer also sends message 3 to the base handler
 * with arg1 1 and a tag that alternates between weixint and wxpyqt. Offline, a toast asks for a
 * network and no report is sent.
 */
package com.quaberio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaberio.Backend;
import com.quaberio.alarm.BaseActivity;
import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.lbzs.R;
import com.quaberio.lbzs.wxapi.WXEntryActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The SDK stand-ins as the app joins them: push set up at start, WeChat answers to a share. */
@RunWith(RobolectricTestRunner.class)
public class SdkJoinsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeData data = TimeData.getInstance();
	private Backend.Recorder base;

	@Before
	public void openMainAndGoOnline() {
		Robolectric.buildActivity(MainActivity.class).create(); // makes MainActivity.api
		// A connected Wi-Fi network is active in every test; taskShareOfflineAsksForNetwork
		// removes it.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BaseActivity.basehandler = base = new Backend.Recorder();
		// A plain share unless a test sets isrenwufenxiang; the offline test checks that iswx is
		// still true.
		data.isrenwufenxiang = false;
		data.iswx = true;
	}

	/** WeChat answers the share with errCode, as its stand-in reads it. */
	private Activity answer(int errCode) {
		// errCode is put as an extra on the launch intent.
		Intent intent = new Intent(app, WXEntryActivity.class).putExtra("errCode", errCode);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	@Test
	public void pushIsSetUpWhenTheAppStarts() {
		assertTrue(JPushInterface.isDebugMode());
		assertSame(app, JPushInterface.getInitContext());
	}

	@Test
	public void eachShareAnswerShowsItsToastAndCloses() {
		// Codes 0, -1, -2 and -5 map in order to the success, cancel, deny and unknown texts.
		int[] codes = { 0, -1, -2, -5 };
		int[] texts = { R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny, R.string.errcode_unknown };
		for (int i = 0; i < codes.length; i++) {
			Activity screen = answer(codes[i]);
			assertEquals(app.getString(texts[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		}
		// The condition is already true, so this only lets pending main-looper work run before the
		// messages are checked.
		Backend.await("messages", () -> true);
		assertTrue(base.messages.isEmpty()); // not a task share
	}

	@Test
	public void taskSharesReportToTheTaskScreenAlternatingTags() {
		data.isrenwufenxiang = true;
		answer(0);
		answer(-1);
		answer(0);
		answer(0);
		Backend.await("three reports", () -> base.messages.size() == 3);
		String tags = "";
		for (android.os.Message m : base.messages) {
			tags += m.what + "/" + m.arg1 + "/" + m.obj + " ";
		}
		// The -1 answer sends nothing, and the three successes are tagged weixint, wxpyqt, weixint
		// in turn.
		assertEquals("3/1/weixint 3/1/wxpyqt 3/1/weixint ", tags);
	}

	@Test
	public void taskShareOfflineAsksForNetwork() {
		data.isrenwufenxiang = true;
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		answer(0);
		assertTrue(ShadowToast.showedToast("请连接网络!"));
		// The success toast still follows the network toast.
		assertEquals(app.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		assertTrue(data.iswx);
		Backend.await("messages", () -> true);
		assertFalse(base.got(3));
	}
}
