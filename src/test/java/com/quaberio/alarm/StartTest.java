/*
 * Checks the launch chain. Creating GameAlarmLogo starts DayService and then MainActivity, and
 * creating MainActivity starts PuBuActivity. The test then runs the service and checks that a
 * second logo launch starts no new service while the service's updater thread stays alive.
 */
package com.quaberio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quaberio.Backend;
import com.quaberio.service.DayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsServiceThenMainThenHotGames() {
		// The backend is started first so the activities created here have a server to reach.
		Backend.server();
		Application app = RuntimeEnvironment.getApplication();
		GameAlarmLogo logo = Robolectric.buildActivity(GameAlarmLogo.class).create().get();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DayService.class.getName(), started.getComponent().getClassName());
		Intent main = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).create().get();
		assertEquals(PuBuActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());

		// a second launch while the service runs leaves it running and starts it no more
		ServiceController<DayService> service = Robolectric.buildService(DayService.class, started).create().startCommand(0, 1);
		Robolectric.buildActivity(GameAlarmLogo.class).create();
		// Null means the second logo create recorded no service start.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(service.get().updater.isAlive());
		// destroy runs the service's onDestroy, ending this test's instance.
		service.destroy();
	}
}
