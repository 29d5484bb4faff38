/*
 * Dismisses the rate request and moves VLCDirect's dialog queue on to the next dialog, opening
 * nothing.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Closes the rate request.
 */
public class RateNoThanksListener extends QueuedDialogListener {
	public RateNoThanksListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
	}
}
