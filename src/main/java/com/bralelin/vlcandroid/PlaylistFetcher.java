package com.bralelin.vlcandroid;

/**
 * Loads VLC's playlist into the app's playlist.
 */
public class PlaylistFetcher implements Runnable {
	private VLCDirect activity;

	public PlaylistFetcher(VLCDirect activity){
		this.activity=activity;
	}

	public void run(){
		activity.fetchVlcPlaylist();
		PlaylistAdapter.getInstance().refresh();
	}
}
