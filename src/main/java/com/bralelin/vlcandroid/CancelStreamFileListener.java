/*
 * Cancelling the dialog is its only effect, so the opened file is not played and neither VLC nor
 * the HTTP server is involved.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Does not stream the opened file.
 */
public class CancelStreamFileListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public CancelStreamFileListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
