package com.quaberio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
