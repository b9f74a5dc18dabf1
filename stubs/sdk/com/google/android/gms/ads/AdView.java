package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK: a grey banner. */
public class AdView extends View {
    private static final String TAG = "AdView";
    private String unitId;

    public AdView(Context c) {
        super(c);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize s) {
        Log.d(TAG, "setAdSize " + s.width + "x" + s.height);
    }

    public void setAdUnitId(String id) {
        Log.d(TAG, "setAdUnitId " + id);
        unitId = id;
    }

    /**
     * Only logs; no ad is requested or drawn, unlike the real view, which loads an ad into itself.
     */
    public void loadAd(AdRequest r) {
        Log.d(TAG, "loadAd " + unitId);
    }

    public void resume() {
        Log.d(TAG, "resume " + unitId);
    }

    public void pause() {
        Log.d(TAG, "pause " + unitId);
    }

    public void destroy() {
        Log.d(TAG, "destroy " + unitId);
    }
}
