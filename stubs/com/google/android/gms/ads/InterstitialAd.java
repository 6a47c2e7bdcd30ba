/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd), which
 * is not served here: loadAd serves none, so it is never loaded and show is never reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** The stand-in serves no ad: nothing loads and the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    /** The stand-in serves no ad, so none is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
