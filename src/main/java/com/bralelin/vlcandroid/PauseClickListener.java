package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The pause button toggles pause and play.
 */
public class PauseClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public PauseClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.togglePlayPause();
	}
}
