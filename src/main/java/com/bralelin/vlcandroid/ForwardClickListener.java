package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The forward button plays the next item.
 */
public class ForwardClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public ForwardClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.playNext();
	}
}
