package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * The wizard ends and VLC is looked for.
 */
public class RunScriptDoneListener extends QueuedDialogListener {
	public RunScriptDoneListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		wizardDone();
		next(dialog);
		activity.openPreferencesWithWebInterface(true);
	}
}
