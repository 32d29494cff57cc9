/*
 * Plays one raw audio resource on a loop through MediaPlayer. playMusic, allowed only while
 * isOpen, releases any current player before creating the next, so at most one player is held at a
 * time.
 */
package com.quaberio.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MySoundPlayer {

	MediaPlayer mplayer;
	AudioManager Am;
	int soundID;
	public  boolean isOpen = true;

	public void initSound(Context con, int musicID) {
		this.soundID = musicID;
		mplayer = MediaPlayer.create(con, musicID);
		// 获取音频管理器
		Am = (AudioManager) con.getSystemService(Context.AUDIO_SERVICE);

		try {
			if (mplayer != null) {
				// MediaPlayer.create returns an already prepared player; stopping it is what makes
				// the prepare call below valid before start.
				mplayer.stop();
			}
			mplayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mplayer.setLooping(true);
		if (!mplayer.isPlaying()) {
			mplayer.start();
		}
	}

	public void playMusic(Context con, int musicID) {
		if (isOpen) {
			stopMusic();
			initSound(con, musicID);
		}
	}

	

	public void stopMusic() {
		if (mplayer != null) {
			mplayer.stop();
			mplayer.release();
			mplayer = null;
		}
	}
}
