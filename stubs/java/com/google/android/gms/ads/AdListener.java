package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the stand-in ad never shows, so it is never called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
