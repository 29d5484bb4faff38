package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Opens the settings after VLC crashed while streaming audio.
 */
public class VLCCrashedOkListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public VLCCrashedOkListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.openSettings(false);
	}
}
