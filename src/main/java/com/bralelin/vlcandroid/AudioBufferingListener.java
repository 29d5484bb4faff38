/*
 * Writes each buffered percentage to the debug log under the VLCDIRECT tag; the activity passed to
 * the constructor is not kept.
 */
package com.bralelin.vlcandroid;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs the audio player's buffering.
 */
public class AudioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	public AudioBufferingListener(VLCDirect activity){
	}

	public void onBufferingUpdate(MediaPlayer player, int percent){
		Log.d("VLCDIRECT", "audio buffered: "+percent+"%");
	}
}
