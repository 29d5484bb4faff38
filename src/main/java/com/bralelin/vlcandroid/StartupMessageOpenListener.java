/*
 * Advances the dialog queue, which drops the shown message from startupMessages, then opens the
 * message's url with ACTION_VIEW. The message is held in a field, so polling the queue first keeps
 * the url.
 */
package com.bralelin.vlcandroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the link of an app message.
 */
public class StartupMessageOpenListener extends QueuedDialogListener {
	private StartupMessage message;

	public StartupMessageOpenListener(VLCDirect activity, StartupMessage message){
		super(activity);
		this.message=message;
	}

	public void onClick(DialogInterface dialog, int which){
		next(dialog);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)));
	}
}
