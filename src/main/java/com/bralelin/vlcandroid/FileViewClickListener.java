package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Switches the files tab between all files and media files only.
 */
public class FileViewClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public FileViewClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		VLCDirect.showAll=!VLCDirect.showAll;
		activity.refreshFileList();
	}
}
