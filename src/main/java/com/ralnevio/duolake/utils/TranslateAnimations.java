/*
 * Factories for translate animations that keep the view at its end position after finishing.
 */
package com.ralnevio.duolake.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimations {

	/**
	 * The four deltas are absolute pixel offsets from the view's own position.
	 */
	public static Animation createTranslateAnimation(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long duration) {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(duration);
		translateAnimation.setFillAfter(true);
		return translateAnimation;
	}

	/**
	 * Starts one full view height above its place and slides down to it; x stays fixed.
	 */
	public static TranslateAnimation createSlideDownAnimation(long duration) {
		TranslateAnimation slideDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideDown.setDuration(duration);
		slideDown.setFillAfter(true);
		return slideDown;
	}
}
