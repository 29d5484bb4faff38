/*
 * Plays the file's path through playLocalFile with 0 as the second argument rather than
 * activity.target. ConfirmStreamContentListener inherits this unchanged.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

import java.io.File;

/**
 * Streams a file that another app opened to VLC.
 */
public class ConfirmStreamFileListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private File file;

	public ConfirmStreamFileListener(VLCDirect activity, File file){
		this.activity=activity;
		this.file=file;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.playLocalFile(file.getPath(), 0);
	}
}
