package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Shows the text filter of the audio library and gives it the focus.
 */
public class SearchAudioClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public SearchAudioClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		View filter=activity.findViewById(R.id.audiofilter);
		filter.setVisibility(View.VISIBLE);
		filter.requestFocus();
	}
}
