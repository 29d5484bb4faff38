package com.bralelin.vlcandroid;

/**
 * Sets VLC's volume when the volume bar is let go.
 */
public class VolumeSeekBarListener extends ProgressSeekBarListener {
	public VolumeSeekBarListener(VLCDirect activity){
		super(activity);
		command="volume";
	}
}
