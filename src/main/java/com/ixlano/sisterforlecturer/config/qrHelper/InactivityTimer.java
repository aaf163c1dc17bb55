package com.ixlano.sisterforlecturer.config.qrHelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the activity after five minutes without use. The countdown starts at onActivity and
 * starts over on each call; shutdown stops it.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish;

    public InactivityTimer(Activity activity) {
        this.mActivity = activity;
        this.mFinish = mActivity::finish;
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinish);
    }
}
