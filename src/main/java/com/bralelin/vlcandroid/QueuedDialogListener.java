package com.bralelin.vlcandroid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A button of a dialog from VLCDirect's dialog queue. processDialogQueue only peeks, so each
 * button removes the head of the queue itself, with an app message (id 0) its message, and the
 * next dialog shows.
 */
public abstract class QueuedDialogListener implements DialogInterface.OnClickListener {
	VLCDirect activity;

	QueuedDialogListener(VLCDirect activity){
		this.activity=activity;
	}

	void next(DialogInterface dialog){
		dialog.dismiss();
		if (Integer.valueOf(0).equals(activity.dialogQueue.poll())) activity.startupMessages.poll();
		activity.dialogShowing=false;
		activity.processDialogQueue();
	}

	// the first-start wizard is not queued again
	void wizardDone(){
		SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putBoolean("FirstStartWizardShown", true);
		editor.commit();
	}
}
