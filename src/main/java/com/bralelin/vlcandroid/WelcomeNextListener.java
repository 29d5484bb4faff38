package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * The first-start wizard goes on to the setup choice.
 */
public class WelcomeNextListener extends QueuedDialogListener {
	public WelcomeNextListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		activity.dialogQueue.add(3);
		next(dialog);
	}
}
