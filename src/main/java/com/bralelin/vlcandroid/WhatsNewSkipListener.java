/*
 * Saves the offered version under VLCDirectVersion, then moves on to the next queued dialog; the
 * OK subclass also opens the news.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers the version whose news were offered.
 */
public class WhatsNewSkipListener extends QueuedDialogListener {
	private String version;

	public WhatsNewSkipListener(VLCDirect activity, String version){
		super(activity);
		this.version=version;
	}

	public void onClick(DialogInterface dialog, int which){
		SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("VLCDirectVersion", version);
		// commit writes synchronously, so the version is stored before the next dialog appears.
		editor.commit();
		next(dialog);
	}
}
