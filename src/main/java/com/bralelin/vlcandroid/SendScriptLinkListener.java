package com.bralelin.vlcandroid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Mails the link of the setup script; the wizard goes on to running it.
 */
public class SendScriptLinkListener extends QueuedDialogListener {
	public SendScriptLinkListener(VLCDirect activity){
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which){
		Intent mail=new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, "VLC setup script");
		mail.putExtra(Intent.EXTRA_TEXT, activity.getRemoteValue("SCRIPT_URL"));
		activity.startActivity(Intent.createChooser(mail, "Send link by mail"));
		activity.dialogQueue.add(6);
		next(dialog);
	}
}
