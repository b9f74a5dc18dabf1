package com.vungle.publisher;

import android.util.Log;

/** Stand-in for the Vungle SDK: ad settings. */
public class AdConfig {
    private static final String TAG = "AdConfig";
    boolean soundEnabled;
    Orientation orientation;

    public void setSoundEnabled(boolean on) {
        Log.d(TAG, "setSoundEnabled " + on);
        soundEnabled = on;
    }

    public void setOrientation(Orientation o) {
        Log.d(TAG, "setOrientation " + o);
        orientation = o;
    }
}
