package com.bralelin.vlcandroid;

import android.view.View;

/**
 * The back button of the files tab goes to the parent folder.
 */
public class DirBackClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public DirBackClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.goToParent();
	}
}
