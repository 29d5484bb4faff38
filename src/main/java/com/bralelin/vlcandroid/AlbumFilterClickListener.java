package com.bralelin.vlcandroid;

import android.view.View;

/**
 * A tap on the album filter bar clears the album and goes up one list.
 */
public class AlbumFilterClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public AlbumFilterClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		AudioLibrary.setAlbum(null);
		activity.setAudioFilterMode(Math.max(0, activity.audioFilterMode-1));
	}
}
