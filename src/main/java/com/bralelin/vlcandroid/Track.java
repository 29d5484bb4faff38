package com.bralelin.vlcandroid;

/**
 * An audio or subtitle track of the item VLC plays.
 */
public class Track {
	int id;
	String name;
	String language;
	String description;

	Track(int id, String name, String language, String description){
		this.id=id;
		this.name=name;
		this.language=language;
		this.description=description;
	}
}
