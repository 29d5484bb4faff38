package com.bralelin.vlcandroid;

import android.view.View;

/**
 * A tap on the artist filter bar clears the artist and goes up one list.
 */
public class ArtistFilterClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public ArtistFilterClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		AudioLibrary.setArtist(null);
		activity.setAudioFilterMode(Math.max(0, activity.audioFilterMode-1));
	}
}
