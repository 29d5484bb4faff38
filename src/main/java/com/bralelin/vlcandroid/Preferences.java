/*
 * Shows the settings from R.xml.preferences and, with the "scan" extra, probes hosts 1 to 254 of
 * this device's /24 for VLC's status.xml on a background thread. Sixteen pooled workers each ask
 * one host with a 500 ms timeout, and the synchronized setFound keeps the first connected host.
 * After the pool ends or two minutes pass, the UI thread saves that host and port and tells
 * VLCDirect.instance. If no host was found and the "ask_to_enable_web_interface" extra is set, it
 * instead shows a dialog about enabling the web interface.
 */
package com.bralelin.vlcandroid;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The settings. With the extra "scan" it also looks for VLC on this device's /24 at the VLCPort
 * setting; the first host that answers is saved and handed to VLCDirect.onVLCFound.
 */
public class Preferences extends PreferenceActivity implements Runnable {
	private String found;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		if (getIntent().getBooleanExtra("scan", false)) new Thread(this).start();
	}

	public void run(){
		final SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
		final String port=settings.getString("VLCPort", "8080");
		String ip=Utils.getLocalIp();
		found=null;
		if (ip!=null){
			String network=ip.substring(0, ip.lastIndexOf('.')+1);
			ExecutorService pool=Executors.newFixedThreadPool(16);
			for (int i=1;i<255;i++){
				final String host=network+i;
				pool.execute(new Runnable(){
					public void run(){
						// A worker that starts after a host is found skips its request.
						if (found==null && VLCHttpClient.getStatus(host, port, 500).isConnected()) setFound(host);
					}
				});
			}
			pool.shutdown();
			try {
				pool.awaitTermination(2, TimeUnit.MINUTES);
			} catch (InterruptedException e){
			}
		}
		runOnUiThread(new Runnable(){
			public void run(){
				if (found!=null){
					settings.edit().putString("VLCHost", found).putString("VLCPort", port).commit();
					VLCDirect.instance.onVLCFound(found, port);
				} else if (getIntent().getBooleanExtra("ask_to_enable_web_interface", false)){
					new AlertDialog.Builder(Preferences.this).setTitle("VLC not found")
						.setMessage(R.string.enable_web_interface).setPositiveButton(R.string.OK, null).show();
				}
			}
		});
	}

	private synchronized void setFound(String host){
		if (found==null) found=host;
	}
}
