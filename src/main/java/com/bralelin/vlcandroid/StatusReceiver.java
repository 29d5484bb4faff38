/*
 * On each broadcast, reads the latest status from VLCMonitor.getStatus rather than from the
 * intent, then updates the position bar, volume bar, pause button image and pause menu title. Only
 * a change in the connected state rebuilds the options menu, refreshes the file list and updates
 * the drives button.
 */
package com.bralelin.vlcandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Keeps the screen in step with each status that VLCMonitor broadcasts.
 */
public class StatusReceiver extends BroadcastReceiver {
	private VLCDirect activity;
	/**
	 * Null until the first broadcast, so the first status always counts as a change and runs the
	 * refresh.
	 */
	private Boolean connected=null;

	public StatusReceiver(VLCDirect activity){
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent){
		VLCStatus status=VLCMonitor.getStatus();
		boolean playing=status.isPlaying() || status.isPaused();
		// The position row shows only while something plays or is paused and the target is VLC
		// (0).
		activity.findViewById(R.id.position).setVisibility((playing && activity.target==0)?View.VISIBLE:View.GONE);
		SeekBar progress=(SeekBar)activity.findViewById(R.id.progress);
		progress.setMax(status.length);
		progress.setProgress(status.time);
		((SeekBar)activity.findViewById(R.id.volume)).setProgress(status.volume);
		((ImageButton)activity.findViewById(R.id.pause)).setImageResource(status.isPlaying()?R.drawable.pause:R.drawable.play);
		if (activity.pauseMenuItem!=null) activity.pauseMenuItem.setTitle(status.isPlaying()?"Pause":"Play");
		if (!Boolean.valueOf(status.isConnected()).equals(connected)){
			connected=Boolean.valueOf(status.isConnected());
			activity.invalidateOptionsMenu();
			activity.refreshFileList();
			activity.updateHardDrivesButton();
		}
	}
}
