/*
 * In onCreate, asks VLC to stream the playlist's current entry and its subtitle to this device,
 * then checks VLCMonitor.isStreamReady once. If it is ready, a VideoView opens VLC's RTSP session;
 * if not, a toast is shown and the activity closes.
 */
package com.bralelin.vlcandroid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * The internal player: VLC streams the playlist's current entry over RTSP, and a VideoView plays
 * it once VLC does.
 */
public class Player extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PlaylistEntry entry=PlaylistAdapter.getInstance().getCurrent();
		VLCHttpClient.streamToDevice(VLCDirect.vlcHost, VLCDirect.vlcPort, entry.url, entry.subtitle);
		VideoView video=new VideoView(this);
		setContentView(video);
		if (VLCMonitor.isStreamReady()){
			// With avoidPlayerControlPopup set, the video has no on-screen controls.
			if (!VLCDirect.avoidPlayerControlPopup) video.setMediaController(new MediaController(this));
			video.setVideoURI(Uri.parse("rtsp://"+VLCDirect.vlcHost+":"+VLCHttpClient.rtspPort+"/vlcdirect.sdp"));
			video.start();
		} else {
			Toast.makeText(this, R.string.play_not_started, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
