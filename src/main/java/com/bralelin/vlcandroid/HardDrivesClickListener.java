/*
 * Only forwards the tap to openHardDrives on the activity it was built with.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Opens the drives of VLC's computer.
 */
public class HardDrivesClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public HardDrivesClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.openHardDrives();
	}
}
