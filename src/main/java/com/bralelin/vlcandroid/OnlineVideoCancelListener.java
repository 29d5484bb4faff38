/*
 * Cancelling is its only effect: the typed URL is neither stored under LastRTSPURL nor played.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Closes the URL dialog.
 */
public class OnlineVideoCancelListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public OnlineVideoCancelListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
