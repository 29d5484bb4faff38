package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Opens the settings after VLC crashed while streaming.
 */
public class StreamCrashedOkListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;

	public StreamCrashedOkListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.openSettings(false);
	}
}
