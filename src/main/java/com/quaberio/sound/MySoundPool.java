/*
 * Loads five raw sound effects into a SoundPool under keys 1 to 5 and plays them by key, at a
 * volume derived from the music stream; initSoundPool must run before playSounds.
 */
package com.quaberio.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quaberio.lbzs.R;

import java.util.HashMap;

public class MySoundPool {
	SoundPool sp;
	private HashMap<Integer, Integer> spMap = new HashMap<Integer, Integer>();
	public  boolean isOpen = true;

	public void initSoundPool(Context con) {
		// At most three sounds play at the same time on the music stream.
		sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

		spMap.put(1, sp.load(con, R.raw.slot_begin, 1));
		spMap.put(2, sp.load(con, R.raw.slot_fast, 1));
		spMap.put(3, sp.load(con, R.raw.slot_slowdown, 1));
		spMap.put(4, sp.load(con, R.raw.bet_animation, 1));
		spMap.put(5, sp.load(con, R.raw.slot_end, 1));

	}

	public void playSounds(Context con, int sound, int number) {
		try {
			if (isOpen) {
				AudioManager am = (AudioManager) con
						.getSystemService(Context.AUDIO_SERVICE);
				float audioMaxVolumn = am
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float audioCurrentVolumn = am
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// The result is half the current volume ratio, e.g. volume 10 of 15 gives 10 / 30
				// ≈ 0.33 for both channels.
				float volumnRatio = audioCurrentVolumn / (audioMaxVolumn * 2);

				// number is the SoundPool loop count (0 plays once, -1 loops forever); an unknown
				// key gives a null whose unboxing throws, and the catch swallows it.
				sp.play(spMap.get(sound), volumnRatio, volumnRatio, 1,
						number, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
