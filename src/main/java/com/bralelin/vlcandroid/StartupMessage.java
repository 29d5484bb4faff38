package com.bralelin.vlcandroid;

/**
 * A message from the app's server, shown at start; url may be empty.
 */
public class StartupMessage {
	String message;
	String url;

	StartupMessage(String message, String url){
		this.message=message;
		this.url=url;
	}
}
