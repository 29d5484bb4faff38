/*
 * Closes an app message through next, which also drops it from startupMessages when the queue head
 * is 0.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Closes an app message.
 */
public class StartupMessageOkListener extends QueuedDialogListener {
	public StartupMessageOkListener(VLCDirect activity, StartupMessage message){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
	}
}
