/*
 * Stand-in for the ad service's interstitial listener (com.facebook.ads): the callbacks that
 * EditingActivity implements.
 */
package com.facebook.ads;

/**
 * Declares all six callbacks itself, where the library's interface inherits four from AdListener.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);
}
