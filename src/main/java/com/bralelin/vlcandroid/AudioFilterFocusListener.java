/*
 * Acts only when the field loses focus: it asks the InputMethodManager to hide the soft keyboard
 * of that view's window. Gaining focus does nothing here.
 */
package com.bralelin.vlcandroid;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard when the text filter loses the focus.
 */
public class AudioFilterFocusListener implements View.OnFocusChangeListener {
	private VLCDirect activity;

	public AudioFilterFocusListener(VLCDirect activity){
		this.activity=activity;
	}

	public void onFocusChange(View view, boolean hasFocus){
		if (!hasFocus) ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
