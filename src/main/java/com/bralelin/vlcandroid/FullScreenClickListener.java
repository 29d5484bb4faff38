package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The full screen button toggles VLC's full screen.
 */
public class FullScreenClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public FullScreenClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.toggleFullScreen();
	}
}
