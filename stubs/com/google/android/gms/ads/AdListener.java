// Stand-in for the Google ads library (not rebuilt here): the listener that the ad views call back.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded(){}
	public void onAdFailedToLoad(int errorCode){}
}
