/*
 * Sets filter mode 1 but leaves any chosen artist in place, so AudioLibrary's album query still
 * keeps to that artist.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Lists the albums.
 */
public class AlbumsClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public AlbumsClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.setAudioFilterMode(1);
	}
}
