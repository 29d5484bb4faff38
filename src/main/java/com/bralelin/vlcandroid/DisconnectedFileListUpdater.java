/*
 * Puts an empty FileListAdapter on the file list, shows the disconnected view and hides the folder
 * error. It is a Runnable that touches views, so it must run on the UI thread.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Empties the file list and says that VLC is not connected.
 */
public class DisconnectedFileListUpdater implements Runnable {
	private VLCDirect activity;
	private ListView files;
	private View disconnectedView;
	private View folderError;

	/**
	 * Takes disconnectedView before folderError, the reverse of ConnectedFileListUpdater's
	 * constructor.
	 */
	public DisconnectedFileListUpdater(VLCDirect activity, ListView files, View disconnectedView, View folderError){
		this.activity=activity;
		this.files=files;
		this.disconnectedView=disconnectedView;
		this.folderError=folderError;
	}

	public void run(){
		files.setAdapter(new FileListAdapter(activity, new ArrayList()));
		disconnectedView.setVisibility(View.VISIBLE);
		folderError.setVisibility(View.GONE);
	}
}
