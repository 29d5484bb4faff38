/*
 * In onCreate, fetches the drive list from VLC's HTTP interface and shows it with FileListAdapter.
 * A tap sends that drive's path to VLCDirect.instance.browseDirectory and closes the activity.
 */
package com.bralelin.vlcandroid;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * The drives of VLC's computer; a tap browses one in the files tab.
 */
public class HardDrivesActivity extends ListActivity {
	private List drives;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		drives=VLCHttpClient.getDrives(VLCDirect.vlcHost, VLCDirect.vlcPort);
		setListAdapter(new FileListAdapter(this, drives));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id){
		// The position indexes drives directly, since no header row is added.
		VLCDirect.instance.browseDirectory(((RemoteFile)drives.get(position)).path);
		finish();
	}
}
