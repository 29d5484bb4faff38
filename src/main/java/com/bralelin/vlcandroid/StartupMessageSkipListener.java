/*
 * Skips an app message just as OK does: next dismisses it, drops it from the queue and shows the
 * next dialog.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Skips an app message.
 */
public class StartupMessageSkipListener extends QueuedDialogListener {
	public StartupMessageSkipListener(VLCDirect activity, StartupMessage message){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
	}
}
