package com.bralelin.vlcandroid;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The device's audio by artist (mode 0), album (1) or song (2). Albums keep to the artist set,
 * songs to the artist and album set. A row is a HashMap with "name" and "path"; the list's
 * SimpleAdapter is Filterable for the text filter.
 */
public class AudioLibrary {
	private static String artist;
	private static String album;

	static String getArtist(){ return artist; }

	static void setArtist(String name){ artist=name; }

	static String getAlbum(){ return album; }

	static void setAlbum(String name){ album=name; }

	static void load(ListView list, int mode, VLCDirect activity){
		String column=(mode==0)?MediaStore.Audio.Media.ARTIST:(mode==1)?MediaStore.Audio.Media.ALBUM:MediaStore.Audio.Media.TITLE;
		String selection=null;
		List args=new ArrayList();
		if (mode>0 && artist!=null){
			selection=MediaStore.Audio.Media.ARTIST+"=?";
			args.add(artist);
		}
		if (mode==2 && album!=null){
			selection=((selection==null)?"":selection+" AND ")+MediaStore.Audio.Media.ALBUM+"=?";
			args.add(album);
		}
		Cursor cur=activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{ column, MediaStore.Audio.Media.DATA }, selection, (String[])args.toArray(new String[args.size()]), column);
		List rows=new ArrayList();
		HashSet names=new HashSet();
		if (cur!=null){
			while (cur.moveToNext()){
				// artists and albums are listed once each
				if (mode<2 && !names.add(cur.getString(0))) continue;
				HashMap row=new HashMap();
				row.put("name", cur.getString(0));
				row.put("path", cur.getString(1));
				rows.add(row);
			}
			cur.close();
		}
		list.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_1,
				new String[]{ "name" }, new int[]{ android.R.id.text1 }));
	}
}
