/*
 * Forwards a tap on the stop button to VLCDirect.stopPlayback, which decides how playback stops.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The stop button stops playback.
 */
public class StopClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public StopClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.stopPlayback();
	}
}
