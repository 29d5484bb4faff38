/*
 * Builds its whole view in code: one TextView showing the string resource whose id is held in
 * text.
 */
package com.bralelin.vlcandroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * What is new in this version.
 */
public class NewsActivity extends Activity {
	int text=R.string.news;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		TextView view=new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
