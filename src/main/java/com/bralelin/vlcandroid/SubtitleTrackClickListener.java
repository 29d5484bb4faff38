/*
 * A tap on the subtitle button asks VLCDirect to show its subtitle track dialog.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Lists VLC's subtitle tracks.
 */
public class SubtitleTrackClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public SubtitleTrackClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.showSubtitleTrackDialog();
	}
}
