package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * The script is downloaded; the wizard goes on to running it.
 */
public class ScriptDoneListener extends QueuedDialogListener {
	public ScriptDoneListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		activity.dialogQueue.add(6);
		next(dialog);
	}
}
