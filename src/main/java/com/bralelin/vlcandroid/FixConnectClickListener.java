package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Looks for VLC when it is not connected.
 */
public class FixConnectClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public FixConnectClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.openPreferencesWithWebInterface(true);
	}
}
