package com.bralelin.vlcandroid;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the remote values from the app's server into VLCDirect's stringCache. Every key that
 * the app reads is stored, "" when the server can't be reached.
 */
public class RemoteValuesLoader implements Runnable {
	private static final String[] keys={ "CONNECTING_URL", "WHATSNEW", "SCRIPT_URL" };
	private VLCDirect activity;

	public RemoteValuesLoader(VLCDirect activity){
		this.activity=activity;
	}

	public void run(){
		Properties values=new Properties();
		try {
			InputStream in=Utils.openServerFile(activity, "values.properties");
			values.load(in);
			in.close();
		} catch (IOException e){
			Log.d("RemoteValuesLoader", "no remote values: "+e);
		}
		for (int i=0;i<keys.length;i++){
			activity.stringCache.put(keys[i], values.getProperty(keys[i], ""));
		}
	}
}
