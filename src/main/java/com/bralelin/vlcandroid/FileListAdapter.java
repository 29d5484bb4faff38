/*
 * An ArrayAdapter over RemoteFile objects that keeps the one-line layout but rewrites each row's
 * text, e.g. a folder named Music shows as Music/.
 */
package com.bralelin.vlcandroid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A row per RemoteFile; a folder's name ends with a slash.
 */
public class FileListAdapter extends ArrayAdapter {
	/**
	 * The same list the ArrayAdapter shows; FileItemClickListener reads it to find subtitles
	 * beside a file.
	 */
	List files;

	FileListAdapter(Context context, List files){
		super(context, android.R.layout.simple_list_item_1, files);
		this.files=files;
	}

	public View getView(int i, View view, ViewGroup parent){
		TextView row=(TextView)super.getView(i, view, parent);
		RemoteFile file=(RemoteFile)files.get(i);
		row.setText(file.isDirectory()?file.name+"/":file.name);
		return row;
	}
}
