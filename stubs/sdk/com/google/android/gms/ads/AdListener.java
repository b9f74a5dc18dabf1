package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: ad events. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
