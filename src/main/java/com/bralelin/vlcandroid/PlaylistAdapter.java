/*
 * Built once with the activity, which it registers as the static instance. Changes update entries
 * and current, then refresh copies entries into shown on the UI thread; the BaseAdapter methods
 * read only shown.
 */
package com.bralelin.vlcandroid;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one playlist. Entries may change on any thread; the list shows a copy that refresh
 * takes on the UI thread. The current entry is shown in bold.
 */
public class PlaylistAdapter extends BaseAdapter {
	private static PlaylistAdapter instance;
	private VLCDirect activity;
	private List entries=new ArrayList();
	private List shown=new ArrayList();
	/**
	 * Index into entries of the current entry, or -1 when there is none.
	 */
	int current=-1;

	PlaylistAdapter(VLCDirect activity){
		this.activity=activity;
		instance=this;
	}

	static PlaylistAdapter getInstance(){
		return instance;
	}

	void add(PlaylistEntry entry){
		entries.add(entry);
		refresh();
	}

	void remove(int i){
		entries.remove(i);
		// Keeps current on the same entry: removing index 1 while current is 3 makes it 2.
		// Removing the current entry sets it to -1.
		if (i<current) current--;
		else if (i==current) current=-1;
		refresh();
	}

	PlaylistEntry getEntry(int i){
		return (PlaylistEntry)entries.get(i);
	}

	PlaylistEntry getCurrent(){
		return (current>=0 && current<entries.size())?getEntry(current):null;
	}

	void setCurrent(int i){
		current=i;
		refresh();
	}

	int size(){
		return entries.size();
	}

	void clear(){
		entries.clear();
		current=-1;
		refresh();
	}

	void refresh(){
		activity.runOnUiThread(new Runnable(){
			public void run(){
				// The copy keeps the count fixed between notifications, even if entries changes in
				// the meantime.
				shown=new ArrayList(entries);
				notifyDataSetChanged();
			}
		});
	}

	public int getCount(){
		return shown.size();
	}

	public Object getItem(int i){
		return shown.get(i);
	}

	public long getItemId(int i){
		return i;
	}

	public View getView(int i, View view, ViewGroup parent){
		TextView row=(TextView)((view!=null)?view:LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(((PlaylistEntry)shown.get(i)).name);
		// Compared by reference with the entry at current, so only that object is bold, even when
		// names repeat.
		row.setTypeface(null, (shown.get(i)==getCurrent())?Typeface.BOLD:Typeface.NORMAL);
		return row;
	}
}
