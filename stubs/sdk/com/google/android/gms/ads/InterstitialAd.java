package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Google Mobile Ads SDK: shows a loaded ad as a dialog. */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context c) {
        context = c;
    }

    public void setAdUnitId(String id) {
        Log.d(TAG, "setAdUnitId " + id);
        unitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    /**
     * The ad counts as loaded at once, with no request made; the real ad loads asynchronously and
     * reports the outcome through its listener.
     */
    public void loadAd(AdRequest r) {
        Log.d(TAG, "loadAd " + unitId);
        loaded = true;
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        Log.d(TAG, "show " + unitId);
        if (!loaded) return;
        loaded = false;
        new AlertDialog.Builder(context).setTitle("AdMob interstitial").setOnDismissListener(d -> {
            Log.d(TAG, "closed " + unitId);
            listener.onAdClosed();
        }).show();
    }
}
