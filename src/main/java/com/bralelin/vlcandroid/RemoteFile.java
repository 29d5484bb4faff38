package com.bralelin.vlcandroid;

/**
 * A file or folder of VLC's computer, as browse.xml lists it.
 */
public class RemoteFile {
	String type;
	String name;
	String path;

	RemoteFile(String type, long size, String name, String path, String uri){
		this.type=type;
		this.name=name;
		this.path=path;
	}

	// VLC 2 and later say "dir", older ones "directory".
	boolean isDirectory(){
		return "dir".equals(type) || "directory".equals(type);
	}
}
