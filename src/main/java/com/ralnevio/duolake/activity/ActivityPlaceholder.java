/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ralnevio.duolake.activity;

class ActivityPlaceholder {
}
