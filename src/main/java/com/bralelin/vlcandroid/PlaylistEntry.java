package com.bralelin.vlcandroid;

/**
 * An entry of the app's playlist. vlcId is VLC's playlist id, -1 for an entry VLC did not list.
 */
public class PlaylistEntry {
	int vlcId;
	String url;
	String name;
	String subtitle;

	PlaylistEntry(int vlcId, String url, String name, boolean current, long duration, String subtitle){
		this.vlcId=vlcId;
		this.url=url;
		this.name=name;
		this.subtitle=subtitle;
	}
}
