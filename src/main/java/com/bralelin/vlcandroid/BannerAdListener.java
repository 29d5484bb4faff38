/*
 * Only onAdLoaded is overridden, so a successful load shows the banner and a failed load leaves it
 * as it was.
 */
package com.bralelin.vlcandroid;

import android.view.View;
import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when an ad loads.
 */
public class BannerAdListener extends AdListener {
	private VLCDirect activity;

	public BannerAdListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onAdLoaded(){
		activity.adView.setVisibility(View.VISIBLE);
	}
}
