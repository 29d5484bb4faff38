/*
 * Builds a plain vertical screen in code: the text from the message resource and one button that
 * opens the app's Play Store page. Subclasses such as RemoveAdsActivity set message in their
 * constructors, which run before onCreate reads it.
 */
package com.bralelin.vlcandroid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers the unlock on the Play Store. The purchase is the store's: nothing in this app sets
 * unlocked or unlockCount.
 */
public class UnlockerMain extends Activity implements View.OnClickListener {
	/**
	 * Static, so the flags are shared by every instance and read through isUnlocked and
	 * getUnlockCount.
	 */
	static boolean unlocked=false;
	static int unlockCount=0;
	int message=R.string.unlock;

	static boolean isUnlocked(){
		return unlocked;
	}

	static int getUnlockCount(){
		return unlockCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text=new TextView(this);
		text.setText(message);
		layout.addView(text);
		Button store=new Button(this);
		store.setText(R.string.open_store);
		store.setOnClickListener(this);
		layout.addView(store);
		setContentView(layout);
	}

	public void onClick(View store){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralelin.vlcandroid")));
	}
}
