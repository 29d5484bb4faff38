package com.bralelin.vlcandroid;

import android.content.Context;

/**
 * Offers the removal of the ads on the Play Store. Nothing in this app sets adsRemoved.
 */
public class RemoveAdsActivity extends UnlockerMain {
	static boolean adsRemoved=false;

	public RemoveAdsActivity(){
		message=R.string.remove_ads;
	}

	static boolean isAdsRemoved(Context context){
		return adsRemoved;
	}
}
