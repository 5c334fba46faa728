/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralnevio.duolake.adapter;

class UnusedHolderStub {
}
