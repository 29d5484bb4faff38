package com.bralelin.vlcandroid;

import android.widget.SeekBar;

/**
 * Sets VLC's volume when the volume bar is let go.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public VolumeSeekBarListener(VLCDirect activity){
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser){
	}
	
	public void onStartTrackingTouch(SeekBar bar){
	}
	
	public void onStopTrackingTouch(SeekBar bar){
		VLCHttpClient.command(VLCDirect.vlcHost, VLCDirect.vlcPort, "volume&val="+bar.getProgress());
	}
}
