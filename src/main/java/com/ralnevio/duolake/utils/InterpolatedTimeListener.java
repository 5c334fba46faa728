/*
 * Receives the interpolated progress of each animation frame as it is applied.
 */
package com.ralnevio.duolake.utils;

public interface InterpolatedTimeListener {
       public void  onInterpolatedTime(float interpolatedTime);
}
