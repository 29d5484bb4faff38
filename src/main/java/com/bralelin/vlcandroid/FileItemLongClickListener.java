package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

/**
 * Enqueues a file of VLC's computer on VLC and adds it to the playlist.
 */
public class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private VLCDirect activity;

	public FileItemLongClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
		RemoteFile file=(RemoteFile)parent.getItemAtPosition(position);
		VLCHttpClient.enqueue(VLCDirect.vlcHost, VLCDirect.vlcPort, file.path, file.path);
		PlaylistAdapter.getInstance().add(new PlaylistEntry(-1, file.path, file.name, true, -1L, ""));
		return true;
	}
}
