/*
 * Queries the media store for video file paths sorted by path, and groups them in a TreeMap keyed
 * by parent folder. Then, on the UI thread, it hands the map to the adapter and attaches the
 * adapter to the list.
 */
package com.bralelin.vlcandroid;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the device's videos off the UI thread, groups them by folder and shows them:
 * execute(VideoListAdapter, ExpandableListView).
 */
public class VideoLoaderTask extends AsyncTask {
	private VLCDirect activity;
	private VideoListAdapter adapter;
	private ExpandableListView view;

	VideoLoaderTask(VLCDirect activity){
		this.activity=activity;
	}

	protected Object doInBackground(Object... params){
		// Kept in fields for onPostExecute, which runs on the UI thread after this background
		// step.
		adapter=(VideoListAdapter)params[0];
		view=(ExpandableListView)params[1];
		TreeMap byFolder=new TreeMap();
		Cursor cur=activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{ MediaStore.Video.Media.DATA }, null, null, MediaStore.Video.Media.DATA);
		// A null cursor leaves the map empty, so the list shows no folders.
		if (cur!=null){
			while (cur.moveToNext()){
				String path=cur.getString(0);
				String folder=new File(path).getParent();
				if (!byFolder.containsKey(folder)) byFolder.put(folder, new ArrayList());
				((List)byFolder.get(folder)).add(path);
			}
			cur.close();
		}
		return byFolder;
	}

	protected void onPostExecute(Object byFolder){
		adapter.setVideos((Map)byFolder);
		view.setAdapter(adapter);
	}
}
