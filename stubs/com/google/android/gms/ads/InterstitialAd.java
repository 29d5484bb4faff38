// Stand-in for the Google ads library (not rebuilt here): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context){
	}

	public void setAdUnitId(String id){
	}

	public void setAdListener(AdListener listener){
		this.listener=listener;
	}

	// This stand-in serves no ad: every load ends, on the main thread, in onAdFailedToLoad.
	public void loadAd(AdRequest request){
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable(){
			public void run(){
				if (listener!=null) listener.onAdFailedToLoad(3);
			}
		});
	}

	public boolean isLoaded(){
		return false;
	}

	public void show(){
	}
}
