/*
 * The button it is attached to only cancels the dialog; nothing is sent to VLC, and no activity
 * state changes.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Does not stream the shared file.
 */
public class CancelStreamContentListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public CancelStreamContentListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
