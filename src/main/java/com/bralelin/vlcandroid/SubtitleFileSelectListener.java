/*
 * Plays path in the given mode with the subtitle the user picked. The dialog's index which selects
 * the matching entry of subtitles, so the list must be in the dialog's order.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

import java.util.List;

/**
 * Plays the file with the subtitle file chosen.
 */
public class SubtitleFileSelectListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private String path;
	private List subtitles;
	private int mode;

	public SubtitleFileSelectListener(VLCDirect activity, String path, List subtitles, int mode){
		this.activity=activity;
		this.path=path;
		this.subtitles=subtitles;
		this.mode=mode;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.playMedia(path, (String)subtitles.get(which), mode);
	}
}
