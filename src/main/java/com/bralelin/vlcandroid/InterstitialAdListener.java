package com.bralelin.vlcandroid;

import com.google.android.gms.ads.AdListener;

/**
 * Forgets the interstitial ad when it can't load.
 */
public class InterstitialAdListener extends AdListener {
	private VLCDirect activity;

	public InterstitialAdListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onAdFailedToLoad(int errorCode){
		activity.interstitialAd=null;
	}
}
