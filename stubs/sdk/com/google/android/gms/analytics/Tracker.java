package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for a Google Analytics tracker: it logs each hit with the screen name it is on. */
public class Tracker {
    private static final String TAG = "Tracker";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, "send " + trackingId + " screen=" + screenName + " " + hit);
    }
}
