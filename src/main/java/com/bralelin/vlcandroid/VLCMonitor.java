package com.bralelin.vlcandroid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Polls VLC's status about once a second and tells the screen with a local broadcast. The last
 * status is kept for every class to read.
 */
public class VLCMonitor extends Service implements Runnable {
	private static VLCStatus status=new VLCStatus(null);
	private static String host;
	private static String port;
	private volatile Thread thread;

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if (intent!=null){
			host=intent.getStringExtra("host");
			port=intent.getStringExtra("port");
		}
		if (thread==null){
			thread=new Thread(this);
			thread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy(){
		Thread t=thread;
		thread=null;
		if (t!=null) t.interrupt();
		super.onDestroy();
	}

	public void run(){
		while (thread==Thread.currentThread()){
			status=VLCHttpClient.getStatus(host, port, VLCHttpClient.statusTimeout);
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.bralelin.vlcandroid.ACTION_STATUS_UPDATE"));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e){
				return;
			}
		}
	}

	static VLCStatus getStatus(){
		return status;
	}

	static void refresh(){
		status=VLCHttpClient.getStatus(VLCDirect.vlcHost, VLCDirect.vlcPort, VLCHttpClient.statusTimeout);
	}

	/**
	 * Waits up to ten seconds for VLC to play the stream that streamToDevice started.
	 */
	static boolean isStreamReady(){
		for (int i=0;i<20;i++){
			refresh();
			if (status.isPlaying()) return true;
			if (!status.isConnected()) return false;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e){
				return false;
			}
		}
		return false;
	}
}
