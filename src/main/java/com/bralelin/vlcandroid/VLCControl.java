package com.bralelin.vlcandroid;

import android.content.Context;

/**
 * VLC's hotkeys (VLC 2 and later), through the web interface's key command.
 */
public class VLCControl {
	static void toggleFullscreen(Context context){
		key("toggle-fullscreen");
	}

	static void key(String name){
		VLCHttpClient.command(VLCDirect.vlcHost, VLCDirect.vlcPort, "key&val="+name);
	}
}
