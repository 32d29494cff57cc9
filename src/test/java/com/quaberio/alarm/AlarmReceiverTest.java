/*
 * Sends AlarmReceiver broadcasts carrying flag, title, id and type extras, and checks what it
 * posts. The checks cover how many notifications exist, the notice text, which activity a tap
 * opens with the id, and whether the id is added to TimeData's myloveid. The second test also
 * checks repeated ids, another flag and clearing through NotificationUtil.
 */
package com.quaberio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quaberio.dto.KaiFuMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private Application app;
	private ShadowNotificationManager notices;

	/**
	 * Runs both before and after each test, so kaifulist starts and ends empty. The shadow
	 * notification manager is taken from the current application each time.
	 */
	@Before
	@After
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		TimeData.getInstance().kaifulist.clear();
	}

	private void alarm(int flag, String title, long id, int type) {
		Intent intent = new Intent(app, AlarmReceiver.class).putExtra("flag", flag).putExtra("title", title)
				.putExtra("id", id).putExtra("type", type);
		app.sendBroadcast(intent);
		// Idling the main looper delivers the broadcast to the receiver before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertNotice(long id, String text, Class<?> opens) {
		// The notification is looked up by the alarm id cast to int, the id the receiver is
		// expected to post under.
		Notification n = notices.getNotification((int) id);
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(opens.getName(), tap.getComponent().getClassName());
		assertEquals(id, tap.getLongExtra("id", 0));
	}

	@Test
	public void alarmShowsServerOpeningNotice() {
		// Flag TimerID with type 0 is expected to give the opening notice, whose tap opens
		// GameAlarmLogo, and to add 7101 to myloveid.
		alarm(AlarmReceiver.TimerID, "龙城霸业", 7101, 0);

		assertEquals(1, notices.size());
		assertNotice(7101, "龙城霸业要开服啦！", GameAlarmLogo.class);
		assertTrue(TimeData.getInstance().myloveid.contains(7101L));
	}

	@Test
	public void otherTypeDuplicateIdOtherFlagAndClear() {
		// Unlike the first test, kaifulist holds one entry while these broadcasts arrive.
		TimeData.getInstance().kaifulist.add(new KaiFuMessage());
		alarm(AlarmReceiver.TimerID, "剑侠情缘", 7102, 1);
		alarm(AlarmReceiver.TimerID, "剑侠情缘", 7102, 0);
		alarm(AlarmReceiver.TimerID + 1, "问道", 7103, 0);

		// Only the type-1 notice for 7102 is expected. The repeated 7102 with type 0 leaves its
		// text in place, and flag TimerID + 1 posts nothing.
		assertEquals(1, notices.size());
		assertNotice(7102, "剑侠情缘已完成！", MainActivity.class);
		assertFalse(TimeData.getInstance().myloveid.contains(7102L));

		NotificationUtil.notifcationClear(app);
		assertEquals(0, notices.size());
	}
}
