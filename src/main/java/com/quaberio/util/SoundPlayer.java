/*
 * Plays one raw audio resource on a loop through MediaPlayer, releasing any current player first.
 * isOpen starts false and is package-visible, so playMusic does nothing until code in this package
 * sets it to true.
 */
package com.quaberio.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

////////////////////////////////////////////////////////////////////////////////////////////
//										播放音乐背景										  //
////////////////////////////////////////////////////////////////////////////////////////////

public class SoundPlayer {
	
	MediaPlayer  mplayer;		
	AudioManager Am;
	int soundID;
	boolean isOpen;
	
	public void initSound(Context con,int musicID){
		this.soundID = musicID; 
		mplayer=MediaPlayer.create(con, musicID);	
		//获取音频管理器
		Am = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);	
		
		try {
			mplayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mplayer.setLooping(true);
    	if(!mplayer.isPlaying()){
    		mplayer.start();
    	}
	}
	
	public void playMusic(Context con,int musicID){
		if(isOpen)
		{
			// Releasing the old player first keeps at most one looping player alive.
			stopMusic();
			initSound(con, musicID);
		}
	}
	public void stopMusic(){
		if(mplayer!=null){
			mplayer.stop();
			mplayer.release();
			mplayer=null;
		}
	}
}
