/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads), which this build cannot
 * have: the callbacks that FrameActivity overrides, each doing nothing.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
