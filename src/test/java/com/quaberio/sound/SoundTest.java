/*
 * Tests the app's two music players and its sound pool. MySoundPlayer and SoundPlayer loop a raw
 * resource on a MediaPlayer until stopMusic releases it. MySoundPool plays its five sounds by
 * number at a volume derived from the music stream.
 */
package com.quaberio.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quaberio.lbzs.R;
import com.quaberio.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void registerMusic() {
		// the host's media player knows a raw resource only by its media info (2 s long)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.slot_begin), new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	@Test
	public void musicLoopsFromRawResourceUntilStopped() {
		List<MediaPlayer> made = new ArrayList<MediaPlayer>();
		// The listener collects every MediaPlayer created, so the count shows which calls made a
		// player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		MySoundPlayer music = new MySoundPlayer();
		music.playMusic(app, R.raw.slot_begin);
		SoundPlayer background = new SoundPlayer();
		background.playMusic(app, R.raw.slot_begin); // its isOpen is never set: no player made
		assertEquals(1, made.size());
		// initSound makes SoundPlayer's player; both players must then be looping and started.
		background.initSound(app, R.raw.slot_begin);
		for (MediaPlayer player : made) {
			assertTrue(player.isLooping());
			assertEquals(State.STARTED, shadowOf(player).getState());
		}
		music.stopMusic();
		background.stopMusic();
		// END is the state a player enters once released.
		assertEquals(State.END, shadowOf(made.get(0)).getState());
		assertEquals(State.END, shadowOf(made.get(1)).getState());
	}

	@Test
	public void poolPlaysFiveSoundsByNumberAtHalfMusicVolume() {
		AudioManager am = app.getSystemService(AudioManager.class);
		// Max 20 and current 10 give a music volume of 10/20 = 0.5; half of that is the 0.25
		// expected on each side.
		shadowOf(am).setStreamMaxVolume(20);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		MySoundPool pool = new MySoundPool();
		pool.initSoundPool(app);
		int[] raws = { R.raw.slot_begin, R.raw.slot_fast, R.raw.slot_slowdown, R.raw.bet_animation, R.raw.slot_end };
		// Sound n is played with loop n - 1, so sound 1 has loop 0 and sound 5 has loop 4.
		for (int n = 1; n <= 6; n++) {
			pool.playSounds(app, n, n - 1); // 6 is no sound: only logged
		}
		for (int n = 1; n <= 5; n++) {
			// sp is the pool's SoundPool; each of the five raw resources is played exactly once.
			List<Playback> played = shadowOf(pool.sp).getResourcePlaybacks(raws[n - 1]);
			assertEquals(1, played.size());
			assertEquals(0.25f, played.get(0).leftVolume, 1e-6);
			assertEquals(n - 1, played.get(0).loop);
		}
	}
}
