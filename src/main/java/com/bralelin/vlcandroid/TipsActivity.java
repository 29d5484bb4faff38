package com.bralelin.vlcandroid;

/**
 * Tips for using the app, shown like the news.
 */
public class TipsActivity extends NewsActivity {
	public TipsActivity(){
		text=R.string.tips;
	}
}
