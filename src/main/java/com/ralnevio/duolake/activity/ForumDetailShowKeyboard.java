/*
 * Runnable that opens the soft keyboard for the activity's input view.
 */
package com.ralnevio.duolake.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ForumDetailShowKeyboard implements Runnable {
	final ForumDetailActivity activity;

	ForumDetailShowKeyboard(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		InputMethodManager m = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Flags 0 asks for the keyboard with no extra show options; the target is activity.view.
		m.showSoftInput(activity.view, 0);
	}

}
