// Stand-in for the Google ads library (not rebuilt here): a banner view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs){
		super(context, attrs);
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
}
