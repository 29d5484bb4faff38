/*
 * Of the three TextWatcher callbacks, only afterTextChanged acts: it hands the whole text to the
 * Filter of the adapter on the audio ListView.
 */
package com.bralelin.vlcandroid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;
import android.widget.ListView;

/**
 * Filters the audio list by the text typed.
 */
public class AudioFilterTextWatcher implements TextWatcher {
	private VLCDirect activity;

	public AudioFilterTextWatcher(VLCDirect activity){
		this.activity=activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after){
	}

	public void onTextChanged(CharSequence s, int start, int before, int count){
	}

	public void afterTextChanged(Editable s){
		Filterable list=(Filterable)((ListView)activity.findViewById(R.id.audio)).getAdapter();
		// Before any adapter is set on the list, typed text is ignored.
		if (list!=null) list.getFilter().filter(s);
	}
}
