package com.bralelin.vlcandroid;

import android.view.View;

/**
 * Kept for a button that VLCDirect does not attach; it does nothing.
 */
public class ThirdSpareClickListener implements View.OnClickListener {
	public ThirdSpareClickListener(VLCDirect activity){
	}

	public void onClick(View v){
	}
}
