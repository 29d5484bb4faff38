package com.bralelin.vlcandroid;

import java.util.List;

/**
 * Queues the app's messages as dialogs (id 0) on the UI thread.
 */
public class AppMessagesCallback implements Runnable {
	private VLCDirect activity;
	private List messages;

	public AppMessagesCallback(VLCDirect activity){
		this.activity=activity;
	}

	void onMessages(List messages){
		this.messages=messages;
		activity.runOnUiThread(this);
	}

	public void run(){
		for (int i=0;i<messages.size();i++){
			activity.startupMessages.add(messages.get(i));
			activity.dialogQueue.add(0);
		}
		// a dialog that shows already brings the queue on with its buttons
		if (!activity.dialogShowing) activity.processDialogQueue();
	}
}
