package com.quaberio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.quaberio.alarm.GameAlarmLogo;
import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.PuBuActivity;
import com.quaberio.lbzs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.GameServer;

/**
 * Test helper: the backend stand-in, started once on the ports the app's settings name (pom.xml), and
 * waiting for the app's socket threads while the main looper runs.
 */
public final class Backend {
	private static GameServer server;

	public static synchronized GameServer server() {
		if (server == null) {
			server = GameServer.start();
		}
		return server;
	}

	/**
	 * Starts the app from its launcher as Android would (GameAlarmLogo, MainActivity, PuBuActivity) and
	 * waits for the first page of hot games.
	 */
	public static PuBuActivity launch() {
		server();
		Activity a = Robolectric.buildActivity(GameAlarmLogo.class).create().get();
		a = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		PuBuActivity p = Robolectric.buildActivity(PuBuActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		ViewGroup columns = p.findViewById(R.id.waterfall_container);
		await("the first page of hot games", () -> {
			int n = 0;
			for (int i = 0; i < columns.getChildCount(); i++) {
				n += ((ViewGroup) columns.getChildAt(i)).getChildCount();
			}
			return n == 10;
		});
		return p;
	}

	/** Runs the main looper until done holds; fails after 10 s. */
	public static void await(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A screen's handler as the screen would set it: records each message it gets. */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}

		public boolean got(int what) {
			for (Message m : messages) {
				if (m.what == what) {
					return true;
				}
			}
			return false;
		}
	}
}
