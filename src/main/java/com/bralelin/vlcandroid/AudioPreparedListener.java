package com.bralelin.vlcandroid;

import android.media.MediaPlayer;

/**
 * Starts the audio player once it is prepared.
 */
public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	public AudioPreparedListener(VLCDirect activity){
	}

	public void onPrepared(MediaPlayer player){
		player.start();
	}
}
