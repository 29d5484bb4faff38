/*
 * Moves the dialog queue on first, then asks VLCDirect.openMarket to open the store for rating.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Opens the app's Play Store page.
 */
public class RateOkListener extends QueuedDialogListener {
	public RateOkListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
		activity.openMarket();
	}
}
