/*
 * Unit tests, run under Robolectric, for the app's utility helpers. They check the phone facts
 * PhoneUtility reads, including the fallback values it gives when the device reports nothing. They
 * also check what MyTimeListener keeps when cancelled, that ComparatorByState puts higher states
 * first, and that a message framed by MessageUtil decodes back through SocketClient. The phone
 * test first asserts the empty-device results, then fills the shadows and a stub SMS provider and
 * asserts again.
 */
package com.quaberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.quaberio.dto.Message;
import com.quaberio.mina.SocketClient;
import com.quaberio.model.GameManagement;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The phone's SMS inbox, newest message first. */
	public static class SmsInbox extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			// The row's values must match the caller's projection in count, or MatrixCursor
			// rejects the row. The last value is the number getSMSC is expected to return.
			c.addRow(new Object[] { 1, "10086", null, "hi", "+8613800100500" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void phoneFactsAndTheirFallbacks() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// With no SIM serial and a null MAC, the expected IMEI joins the all-zero fallback with
		// "mac" and the text of the null MAC.
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		assertEquals("000000000000000macnull", PhoneUtility.getIMEI(app));
		assertEquals("000000000000000", PhoneUtility.getIMSI(app));
		assertEquals("", PhoneUtility.getSMSC(app)); // no SMS provider

		shadowOf(tm).setLine1Number("13800138000");
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
		// Registers the provider under the "sms" authority, so getSMSC now finds a row instead of
		// returning the empty string.
		Robolectric.buildContentProvider(SmsInbox.class).create("sms");
		ShadowBuild.setModel("MI 2");
		Locale.setDefault(Locale.CHINA);
		assertEquals("13800138000", PhoneUtility.getPhoneNumber(app));
		// The IMEI result is the SIM serial followed directly by the MAC address.
		assertEquals("89860012345678901234aa:bb:cc:dd:ee:ff", PhoneUtility.getIMEI(app));
		assertEquals("460001234567890", PhoneUtility.getIMSI(app));
		assertEquals("+8613800100500", PhoneUtility.getSMSC(app));
		assertEquals("zh_CN", PhoneUtility.getLocale());
		assertEquals("MI 2,35,15", PhoneUtility.getPlatform());

		PhoneUtility.openUrl("http://127.0.0.1/x", app);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/x", opened.getDataString());
		// An exact match, so FLAG_ACTIVITY_NEW_TASK must be the only flag set on the intent.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
	}

	@Test
	public void timerKeepsOnlyA2005MessageOnCancel() {
		MyTimeListener timer = new MyTimeListener(60);
		Message login = new Message();
		login.setCommand(2005);
		timer.start(login);
		// Set to a non-zero value so the test can check that cancel resets it.
		timer.connum = 2;
		timer.cancel();
		assertSame(login, timer.lastmsg);
		assertEquals(0, timer.connum);
		// A message with no 2005 command is dropped on cancel, so lastmsg becomes null.
		timer.start(new Message());
		timer.cancel();
		assertNull(timer.lastmsg);
	}

	@Test
	public void gamesSortByDescendingState() throws Exception {
		List<GameManagement> games = new ArrayList<GameManagement>();
		Field state = GameManagement.class.getDeclaredField("state"); // no line of this code sets it
		state.setAccessible(true);
		for (int s : new int[] { 1, 3, 2 }) {
			GameManagement g = new GameManagement();
			state.setInt(g, s);
			games.add(g);
		}
		// Input states 1, 3, 2 must come out as 3, 2, 1.
		Collections.sort(games, new ComparatorByState());
		int[] order = new int[3];
		for (int i = 0; i < 3; i++) {
			order[i] = games.get(i).getState();
		}
		assertEquals("[3, 2, 1]", Arrays.toString(order));
	}

	@Test
	public void frameReadsBackAsSent() throws Exception {
		Message sent = new Message();
		sent.setCommand(2016);
		// The non-ASCII name checks that the length header counts encoded bytes, not characters.
		sent.setContent("{\"name\":\"星河战纪\"}");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(MessageUtil.getAllByte(sent)));
		// Reads the leading length int. The remaining bytes are what doDecode expects along with
		// that length.
		int length = in.readInt();
		byte[] rest = new byte[in.available()];
		in.readFully(rest);
		Message read = new SocketClient().doDecode(rest, length);
		assertEquals(rest.length, length);
		assertEquals(2016, read.getCommand());
		assertEquals(sent.getContent(), read.getContent());
	}
}
