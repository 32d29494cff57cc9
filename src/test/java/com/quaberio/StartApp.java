package com.quaberio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberio.alarm.GameAlarmLogo;
import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.PuBuActivity;
import com.quaberio.lbzs.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B -Prun test): starts the backend stand-in, opens the launcher activity as the app
 * does, waits for the first page of hot games, prints the texts on screen and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.server();
		Activity a = Robolectric.buildActivity(GameAlarmLogo.class).create().get();
		a = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		a = Robolectric.buildActivity(PuBuActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ViewGroup columns = a.findViewById(R.id.waterfall_container);
		Backend.await("the first page of hot games", () -> count(columns) >= 10);
		View root = a.getWindow().getDecorView();
		print(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: target/start-screen.png");
	}

	private static int count(ViewGroup columns) {
		int n = 0;
		for (int i = 0; i < columns.getChildCount(); i++) {
			n += ((ViewGroup) columns.getChildAt(i)).getChildCount();
		}
		return n;
	}

	private static void print(View v) {
		if (v instanceof TextView && v.isShown()) {
			System.out.println(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
