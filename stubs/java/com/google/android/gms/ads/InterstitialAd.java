package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad (the real one is not served here): its ad never
 * loads, so isLoaded() stays false and the caller goes straight on.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing loaded, so there is nothing to show. */
    public void show() {
    }

    /** The ad never shows, so it is never closed and the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
