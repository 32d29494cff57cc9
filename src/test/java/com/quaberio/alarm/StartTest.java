package com.quaberio.alarm;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsServiceThenMainThenHotGames() {
		Backend.server();
		Application app = RuntimeEnvironment.getApplication();
		GameAlarmLogo logo = Robolectric.buildActivity(GameAlarmLogo.class).create().get();

		assertEquals(DayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent main = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).create().get();
		assertEquals(PuBuActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
	}
}
