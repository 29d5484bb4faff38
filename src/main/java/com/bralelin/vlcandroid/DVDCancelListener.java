/*
 * Dialog button handler that turns down the offered DVD playback by cancelling the dialog.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Does not play the DVD.
 */
public class DVDCancelListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public DVDCancelListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		// cancel() rather than dismiss() also runs the dialog's cancel listener, if one is set.
		dialog.cancel();
	}
}
