package com.ralnevio.duolake.activity.fragment;

import com.ralnevio.duolake.base.BaseFragment;

/**
 * Makes the fragment of an order list by kind; the tab it lists comes in its arguments as
 * "KEY_ORDER_STATUS".
 */
public class OrderFragmentFactory {

    /** The kinds of order list; takeaway orders are the default and only one. */
    public static class OrderStatus {

        /**
         * The only kind there is.
         */
        public static final int TAKEAWAY = 0;

        public static int getDefault() {
            return TAKEAWAY;
        }
    }

    /**
     * The kind is not consulted: every kind gives a TakeAwayOrderFragment.
     */
    public static BaseFragment createFragment(int kind) {
        return new TakeAwayOrderFragment();
    }
}
