/*
 * A tap sets VLCDirect's audio filter mode to 2; setAudioFilterMode decides what that mode shows.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Lists the songs.
 */
public class SongsClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public SongsClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.setAudioFilterMode(2);
	}
}
