package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Switches the target between VLC (0) and this device (1).
 */
public class TargetClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public TargetClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.setTarget((activity.target==0)?1:0);
	}
}
