package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.ListView;

/**
 * Lists the current folder of VLC's computer, or says that it can't be read.
 */
public class ConnectedFileListUpdater implements Runnable {
	private VLCDirect activity;
	private View folderError;
	private View disconnectedView;

	public ConnectedFileListUpdater(VLCDirect activity, ListView files, View folderError, View disconnectedView){
		this.activity=activity;
		this.folderError=folderError;
		this.disconnectedView=disconnectedView;
	}

	public void run(){
		disconnectedView.setVisibility(View.GONE);
		folderError.setVisibility(activity.browseDirectory(activity.currentPath)?View.GONE:View.VISIBLE);
	}
}
