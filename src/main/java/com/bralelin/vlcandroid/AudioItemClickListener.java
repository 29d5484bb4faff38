/*
 * Reads the tapped row's HashMap and acts on activity.audioFilterMode: in modes 0 and 1 the row's
 * "name" goes to a VLCDirect filter method; in any other mode the row's "path" is played locally
 * toward activity.target.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * An artist lists its albums, an album its songs, and a song plays.
 */
public class AudioItemClickListener implements AdapterView.OnItemClickListener {
	private VLCDirect activity;

	public AudioItemClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id){
		HashMap row=(HashMap)parent.getItemAtPosition(position);
		if (activity.audioFilterMode==0) activity.filterByAlbum((String)row.get("name"));
		else if (activity.audioFilterMode==1) activity.filterByArtist((String)row.get("name"));
		else activity.playLocalFile((String)row.get("path"), activity.target);
	}
}
