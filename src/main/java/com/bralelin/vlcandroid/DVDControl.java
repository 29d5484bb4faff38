/*
 * Builds a vertical column of buttons in code, one per key, each tagged with its hotkey name. All
 * of them share this activity as their listener, which sends the tag to VLCControl.key.
 */
package com.bralelin.vlcandroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Buttons for the DVD menu keys, sent to VLC as hotkeys.
 */
public class DVDControl extends Activity implements View.OnClickListener {
	private static final String[] labels={ "Up", "Down", "Left", "Right", "Select", "Menu" };
	/**
	 * Must match labels in length and order: button i shows labels[i] and sends keys[i]. The loop
	 * runs over keys.length.
	 */
	private static final String[] keys={ "nav-up", "nav-down", "nav-left", "nav-right", "nav-activate", "disc-menu" };

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i=0;i<keys.length;i++){
			Button button=new Button(this);
			button.setText(labels[i]);
			button.setTag(keys[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	public void onClick(View button){
		VLCControl.key((String)button.getTag());
	}
}
