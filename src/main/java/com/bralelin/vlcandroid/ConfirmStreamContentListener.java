package com.bralelin.vlcandroid;

import java.io.File;

/**
 * Streams a file that another app shared to VLC.
 */
public class ConfirmStreamContentListener extends ConfirmStreamFileListener {
	public ConfirmStreamContentListener(VLCDirect activity, File file){
		super(activity, file);
	}
}
