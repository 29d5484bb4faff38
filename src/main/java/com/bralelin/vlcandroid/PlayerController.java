/*
 * Lazily creates a single instance whose next and previous move PlaylistAdapter's current index by
 * one and play that entry.
 */
package com.bralelin.vlcandroid;

/**
 * Steps through the playlist for the players of this device.
 */
public class PlayerController {
	private static PlayerController instance;

	static PlayerController getInstance(){
		if (instance==null) instance=new PlayerController();
		return instance;
	}

	static void reset(){
		instance=null;
	}

	void next(){
		step(1);
	}

	void previous(){
		step(-1);
	}

	private void step(int by){
		PlaylistAdapter playlist=PlaylistAdapter.getInstance();
		int i=playlist.current+by;
		// Out-of-range steps do nothing, e.g. next on the last of 3 entries.
		if (i>=0 && i<playlist.size()){
			playlist.setCurrent(i);
			VLCDirect.instance.playCurrentItem();
		}
	}
}
