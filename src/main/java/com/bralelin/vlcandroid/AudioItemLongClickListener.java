/*
 * In song mode (2), and only if checkConnection passes, a long press serves the song over this
 * app's HTTP server and asks VLC to enqueue its URL. The press is consumed in every mode.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Enqueues a song on VLC, served by this app's HTTP server.
 */
public class AudioItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private VLCDirect activity;

	public AudioItemLongClickListener(VLCDirect activity){
		this.activity=activity;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
		HashMap row=(HashMap)parent.getItemAtPosition(position);
		if (activity.audioFilterMode==2 && activity.checkConnection()){
			activity.startHttpServer();
			VLCDirect.streamId++;
			VLCDirect.httpFileMap.put(VLCDirect.streamId, row.get("path"));
			VLCHttpClient.enqueue(VLCDirect.vlcHost, VLCDirect.vlcPort, "http://"+Utils.getLocalIp()+":4444/"+VLCDirect.streamId, (String)row.get("path"));
		}
		return true;
	}
}
