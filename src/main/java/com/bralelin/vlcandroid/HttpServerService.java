package com.bralelin.vlcandroid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps an HttpServer running while VLC plays a file of this device.
 */
public class HttpServerService extends Service {
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		if (HttpServer.instance==null) new HttpServer().start();
	}

	@Override
	public void onDestroy(){
		if (HttpServer.instance!=null) HttpServer.instance.close();
		super.onDestroy();
	}
}
