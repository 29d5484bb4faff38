package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

/**
 * A folder of VLC's computer opens; a file plays, with the subtitle files that match it.
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener {
	private VLCDirect activity;

	public FileItemClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id){
		RemoteFile file=(RemoteFile)parent.getItemAtPosition(position);
		if (file.isDirectory()) activity.browseDirectory(file.path);
		else activity.playWithSubtitles(file.path, activity.findSubtitles(((FileListAdapter)parent.getAdapter()).files, file), activity.target);
	}
}
