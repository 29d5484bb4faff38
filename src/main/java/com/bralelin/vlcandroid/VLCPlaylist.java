/*
 * Builds PlaylistEntry objects, in leaf order, from the attribute maps of VLC's playlist leaves,
 * and serves them by index.
 */
package com.bralelin.vlcandroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VLC's own playlist, from the leaves of playlist.xml.
 */
public class VLCPlaylist {
	private List entries=new ArrayList();

	VLCPlaylist(List leaves){
		for (int i=0;i<leaves.size();i++){
			HashMap leaf=(HashMap)leaves.get(i);
			String duration=(String)leaf.get("duration");
			// The id must be numeric or parseInt throws; a missing duration gives -1, and any
			// present current key marks the playing entry.
			entries.add(new PlaylistEntry(Integer.parseInt((String)leaf.get("id")), (String)leaf.get("uri"), (String)leaf.get("name"),
					leaf.get("current")!=null, duration==null?-1L:Long.parseLong(duration), ""));
		}
	}

	int size(){ return entries.size(); }

	PlaylistEntry get(int i){ return (PlaylistEntry)entries.get(i); }
}
