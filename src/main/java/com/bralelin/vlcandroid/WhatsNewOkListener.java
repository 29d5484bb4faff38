package com.bralelin.vlcandroid;

import android.content.DialogInterface;

/**
 * Remembers the version whose news were offered and opens them.
 */
public class WhatsNewOkListener extends WhatsNewSkipListener {
	public WhatsNewOkListener(VLCDirect activity, String version){
		super(activity, version);
	}

	public void onClick(DialogInterface dialog, int which){
		super.onClick(dialog, which);
		activity.openWhatsNew();
	}
}
