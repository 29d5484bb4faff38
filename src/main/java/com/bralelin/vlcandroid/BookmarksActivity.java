/*
 * Reads the Bookmarks preference into a list and shows it below an extra first row. A tap on that
 * row appends VLCDirect.instance.currentPath to the preference and redraws; a tap on any other row
 * hands that folder to browseDirectory and closes.
 */
package com.bralelin.vlcandroid;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bookmarked folders of VLC's computer, kept one a line in the Bookmarks setting. The first
 * row bookmarks the folder being browsed; a tap on another browses it.
 */
public class BookmarksActivity extends ListActivity {
	private List bookmarks;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		showBookmarks();
	}

	private void showBookmarks(){
		bookmarks=new ArrayList(Arrays.asList(PreferenceManager.getDefaultSharedPreferences(this).getString("Bookmarks", "").split("\n")));
		// Splitting an empty setting gives one empty string; this removes it, so no bookmarks are
		// listed. Only the first empty entry is removed.
		bookmarks.remove("");
		List rows=new ArrayList(bookmarks);
		rows.add(0, "Bookmark this folder: "+VLCDirect.instance.currentPath);
		setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id){
		if (position==0){
			bookmarks.add(VLCDirect.instance.currentPath);
			SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putString("Bookmarks", TextUtils.join("\n", bookmarks));
			editor.commit();
			showBookmarks();
		} else {
			// Rows are one ahead of bookmarks because of the first row, e.g. row 2 is
			// bookmarks[1].
			VLCDirect.instance.browseDirectory((String)bookmarks.get(position-1));
			finish();
		}
	}
}
