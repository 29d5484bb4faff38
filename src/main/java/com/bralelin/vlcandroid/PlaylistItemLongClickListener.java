/*
 * Removes a long-pressed row from the shared PlaylistAdapter by its position and returns true, so
 * the long press is consumed and no ordinary click follows.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

/**
 * Removes a playlist entry.
 */
public class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private VLCDirect activity;

	public PlaylistItemLongClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
		PlaylistAdapter.getInstance().remove(position);
		return true;
	}
}
