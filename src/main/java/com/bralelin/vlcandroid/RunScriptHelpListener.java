/*
 * Dismisses the wizard dialog and advances the dialog queue, then has VLCDirect open its help
 * screen.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Opens the help on connecting.
 */
public class RunScriptHelpListener extends QueuedDialogListener {
	public RunScriptHelpListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
		activity.openHelp();
	}
}
