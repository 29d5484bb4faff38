package com.bralelin.vlcandroid;

import android.widget.Toast;

/**
 * Shows why an action could not reach VLC.
 */
public class ConnectionErrorNotifier implements Runnable {
	private VLCDirect activity;
	private String error;

	public ConnectionErrorNotifier(VLCDirect activity, String error){
		this.activity=activity;
		this.error=error;
	}

	public void run(){
		Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
	}
}
