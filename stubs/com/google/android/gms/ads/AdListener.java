/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener), which is not
 * served here: the stand-in serves no ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
