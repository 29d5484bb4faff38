package com.bralelin.vlcandroid;

import android.widget.SeekBar;

/**
 * Seeks VLC to the second where the position bar is let go.
 */
public class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	// the VLC command that takes the bar's value
	String command="seek";

	public ProgressSeekBarListener(VLCDirect activity){
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser){
	}

	public void onStartTrackingTouch(SeekBar bar){
	}

	public void onStopTrackingTouch(SeekBar bar){
		VLCHttpClient.command(VLCDirect.vlcHost, VLCDirect.vlcPort, command+"&val="+bar.getProgress());
	}
}
