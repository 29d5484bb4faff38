/*
 * Stores the field's text under LastRTSPURL and then passes the same text to playUrl. The text is
 * read separately for each call.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

/**
 * Remembers the URL and plays it.
 */
public class OnlineVideoOkListener implements DialogInterface.OnClickListener {
	private VLCDirect activity;
	private EditText url;

	public OnlineVideoOkListener(VLCDirect activity, EditText url){
		this.activity=activity;
		this.url=url;
	}

	public void onClick(DialogInterface dialog, int which){
		SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("LastRTSPURL", url.getText().toString());
		// commit writes synchronously before returning, so the URL is stored before playUrl
		// starts.
		editor.commit();
		activity.playUrl(url.getText().toString());
	}
}
