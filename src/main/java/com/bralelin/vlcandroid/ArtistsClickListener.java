/*
 * Clears both artist and album before mode 0, so a later step down into albums or songs starts
 * without a leftover filter.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Lists all artists.
 */
public class ArtistsClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public ArtistsClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		AudioLibrary.setArtist(null);
		AudioLibrary.setAlbum(null);
		activity.setAudioFilterMode(0);
	}
}
