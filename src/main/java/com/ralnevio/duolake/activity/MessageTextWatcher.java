/*
 * Trims the declaration field of ForumApplyHostActivity after each edit.
 */
package com.ralnevio.duolake.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the moderator application's declaration within 300 characters.
 */
class MessageTextWatcher implements TextWatcher {
	private static final int MAX_COUNT = 300;
	final ForumApplyHostActivity activity;

	MessageTextWatcher(ForumApplyHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_COUNT) {
			// Deleting the tail, for example characters 300 to 319 of a 320-character paste, fires
			// this method once more; the length is then 300 and nothing changes.
			s.delete(MAX_COUNT, s.length());
		}
	}
}
