/*
 * Enables or disables both track buttons from one static flag; it touches views, so it has to run
 * on the UI thread.
 */
package com.bralelin.vlcandroid;

/**
 * The audio and subtitle track buttons follow VLCDirect.isAudioEnabled().
 */
public class AudioEnabledUpdater implements Runnable {
	private VLCDirect activity;

	public AudioEnabledUpdater(VLCDirect activity){
		this.activity=activity;
	}

	public void run(){
		activity.findViewById(R.id.audio_track).setEnabled(VLCDirect.isAudioEnabled());
		activity.findViewById(R.id.subtitle_track).setEnabled(VLCDirect.isAudioEnabled());
	}
}
