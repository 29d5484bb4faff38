/*
 * Dialog button handler that asks VLC to play the folder given at construction as a DVD.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Plays the DVD of the folder on VLC.
 */
public class DVDPlayListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private String path;

	public DVDPlayListener(VLCDirect activity, String path){
		this.activity=activity;
		this.path=path;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.playMedia("dvd://"+path, "", 0);
	}
}
