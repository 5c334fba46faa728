/*
 * Reports a finished countdown timer's tag so one listener can serve several.
 */
package com.ralnevio.duolake.utils;

public interface TimerCallback {

	public void onFinished(String tag);
}
