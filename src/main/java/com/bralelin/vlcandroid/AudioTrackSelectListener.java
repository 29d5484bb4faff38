package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Switches VLC to the audio track chosen; a title starts with the track id.
 */
public class AudioTrackSelectListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private String[] titles;

	public AudioTrackSelectListener(VLCDirect activity, String[] titles){
		this.activity=activity;
		this.titles=titles;
	}

	public void onClick(DialogInterface dialog, int which){
		String id=titles[which].substring(0, titles[which].indexOf('.'));
		VLCHttpClient.command(VLCDirect.vlcHost, VLCDirect.vlcPort, "audio_track&val="+id);
	}
}
