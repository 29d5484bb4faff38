package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Switches VLC to the subtitle track chosen; the first title, "Disable", turns subtitles off.
 */
public class SubtitleTrackSelectListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private String[] titles;

	public SubtitleTrackSelectListener(VLCDirect activity, String[] titles){
		this.activity=activity;
		this.titles=titles;
	}

	public void onClick(DialogInterface dialog, int which){
		String id=(which==0)?"-1":titles[which].substring(0, titles[which].indexOf('.'));
		VLCHttpClient.command(VLCDirect.vlcHost, VLCDirect.vlcPort, "subtitle_track&val="+id);
	}
}
