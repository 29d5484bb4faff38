package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * On Windows, the wizard goes on to the script download.
 */
public class WindowsSetupListener extends QueuedDialogListener {
	public WindowsSetupListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		activity.dialogQueue.add(5);
		next(dialog);
	}
}
