package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A folder of videos opens and closes as usual.
 */
public class VideoGroupClickListener implements ExpandableListView.OnGroupClickListener {
	public VideoGroupClickListener(VLCDirect activity){
	}

	public boolean onGroupClick(ExpandableListView parent, View view, int group, long id){
		return false;
	}
}
