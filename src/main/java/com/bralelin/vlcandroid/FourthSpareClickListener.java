package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Kept for a button that VLCDirect does not attach; it does nothing.
 */
public class FourthSpareClickListener implements View.OnClickListener {
	public FourthSpareClickListener(VLCDirect activity){
	}

	public void onClick(View v){
	}
}
