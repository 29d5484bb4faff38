/*
 * Backs the video library's expandable list with two parallel lists, folder paths for groups and
 * lists of video paths for children. Each row shows only the file name in a stock Android text
 * layout.
 */
package com.bralelin.vlcandroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's videos, a group per folder; a child is a video's path.
 */
public class VideoListAdapter extends BaseExpandableListAdapter {
	private VLCDirect activity;
	private List folders=new ArrayList();
	private List videos=new ArrayList();

	VideoListAdapter(VLCDirect activity){
		this.activity=activity;
	}

	/**
	 * byFolder maps each folder to the List of its videos' paths.
	 */
	void setVideos(Map byFolder){
		// keySet and values of one map iterate in the same order, so folders[i] pairs with
		// videos[i]; a TreeMap gives folders sorted by path.
		folders=new ArrayList(byFolder.keySet());
		videos=new ArrayList(byFolder.values());
		notifyDataSetChanged();
	}

	public int getGroupCount(){ return folders.size(); }

	public int getChildrenCount(int group){ return ((List)videos.get(group)).size(); }

	public Object getGroup(int group){ return folders.get(group); }

	public Object getChild(int group, int child){ return ((List)videos.get(group)).get(child); }

	public long getGroupId(int group){ return group; }

	public long getChildId(int group, int child){ return child; }

	public boolean hasStableIds(){ return false; }

	public boolean isChildSelectable(int group, int child){ return true; }

	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent){
		return row(view, parent, android.R.layout.simple_expandable_list_item_1, Utils.getFileName((String)getGroup(group)));
	}

	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent){
		return row(view, parent, android.R.layout.simple_list_item_1, Utils.getFileName((String)getChild(group, child)));
	}

	private View row(View view, ViewGroup parent, int layout, String text){
		// Reuses the recycled row when one is given, else inflates the layout; the cast holds
		// because both stock layouts are a single TextView.
		TextView row=(TextView)((view!=null)?view:LayoutInflater.from(activity).inflate(layout, parent, false));
		row.setText(text);
		return row;
	}
}
