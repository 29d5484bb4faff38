package com.bralelin.vlcandroid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's media store for the tests: audio and video rows in an in-memory database.
 */
public class MediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	public boolean onCreate(){
		db=SQLiteDatabase.create(null);
		db.execSQL("create table audio(_id integer primary key, title, artist, album, duration, _data)");
		db.execSQL("create table video(_id integer primary key, title, _data)");
		return true;
	}

	private String table(Uri uri){
		return uri.getPath().contains("audio")?"audio":"video";
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort){
		// another app's file provider answers one row with its own columns only, none of those asked
		if (uri.getAuthority().equals("files")){
			MatrixCursor file=new MatrixCursor(new String[0]);
			file.addRow(new Object[0]);
			return file;
		}
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	public Uri insert(Uri uri, ContentValues values){
		db.insert(table(uri), null, values);
		return uri;
	}

	public String getType(Uri uri){ return null; }

	public int delete(Uri uri, String selection, String[] args){ return 0; }

	public int update(Uri uri, ContentValues values, String selection, String[] args){ return 0; }
}
