package com.bralelin.vlcandroid;

/**
 * Tells the user that this VLC version has known streaming faults.
 */
public class VLCVersionCheck implements Runnable {
	private VLCDirect activity;
	private String version;

	public VLCVersionCheck(VLCDirect activity, String version){
		this.activity=activity;
		this.version=version;
	}

	public void run(){
		activity.runOnUiThread(new ConnectionErrorNotifier(activity, activity.getString(R.string.vlc_version_faults, version)));
	}
}
