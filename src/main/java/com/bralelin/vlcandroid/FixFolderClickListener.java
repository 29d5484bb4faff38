package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Goes back to the home folder when the current one can't be read.
 */
public class FixFolderClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public FixFolderClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.resetCurrentPath();
	}
}
