package com.ralnevio.duolake.activity;

/**
 * Fills the wallet's ring step by step: raises progress to 100, one step each 10 ms, and tells the
 * handler after each step.
 */
class RoundProgressRunnable implements Runnable {
    final MyMoneyActivity activity;

    RoundProgressRunnable(MyMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stops at 100 or once the screen is finishing, so a closed wallet posts no more messages.
        while (activity.progress < 100 && !activity.isFinishing()) {
            activity.progress++;
            activity.mHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the filling early and leaves progress where it was.
                return;
            }
        }
    }
}
