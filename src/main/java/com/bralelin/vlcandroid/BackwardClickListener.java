package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The backward button plays the previous item.
 */
public class BackwardClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public BackwardClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.playPrevious();
	}
}
