package com.bralelin.vlcandroid;

/**
 * On Linux or Mac no script is needed: the wizard ends and VLC is looked for.
 */
public class LinuxMacSetupListener extends RunScriptDoneListener {
	public LinuxMacSetupListener(VLCDirect activity){
		super(activity);
	}
}
