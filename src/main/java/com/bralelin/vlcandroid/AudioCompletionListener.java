package com.bralelin.vlcandroid;

import android.media.MediaPlayer;

/**
 * Plays the next item when a song ends.
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	private VLCDirect activity;

	public AudioCompletionListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onCompletion(MediaPlayer player){
		activity.stopMediaPlayer();
		activity.playNext();
	}
}
