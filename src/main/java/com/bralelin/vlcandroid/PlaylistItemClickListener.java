/*
 * Hands the tapped row's position to VLCDirect.playPlaylistItem, which does the playing; the row's
 * view and id are not used.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

/**
 * Plays a playlist entry.
 */
public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	private VLCDirect activity;

	public PlaylistItemClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id){
		activity.playPlaylistItem(position);
	}
}
