/*
 * Takes the tapped child's video path from the list's adapter and has the activity play it on its
 * current target, marking the click handled.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Plays a video of this device on the target.
 */
public class VideoChildClickListener implements ExpandableListView.OnChildClickListener {
	private VLCDirect activity;

	public VideoChildClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long id){
		activity.playLocalFile((String)parent.getExpandableListAdapter().getChild(group, child), activity.target);
		return true;
	}
}
