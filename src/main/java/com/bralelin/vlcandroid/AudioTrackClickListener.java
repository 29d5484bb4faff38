/*
 * Only forwards the tap to showAudioTrackDialog on the activity it was built with.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Lists VLC's audio tracks.
 */
public class AudioTrackClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public AudioTrackClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.showAudioTrackDialog();
	}
}
