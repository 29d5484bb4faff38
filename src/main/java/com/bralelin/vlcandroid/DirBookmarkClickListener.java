/*
 * Only forwards the bookmark button's tap to openBookmarks on the stored activity.
 */
package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Opens the bookmarked folders.
 */
public class DirBookmarkClickListener implements View.OnClickListener {
	private VLCDirect activity;

	public DirBookmarkClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onClick(View v){
		activity.openBookmarks();
	}
}
