package com.vungle.publisher;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Vungle SDK: plays ads as dialogs after init. */
public class VunglePub {
    private static final String TAG = "VunglePub";
    private static final VunglePub INSTANCE = new VunglePub();
    private final AdConfig config = new AdConfig();
    private Context context;
    private boolean playing;

    public static VunglePub getInstance() { return INSTANCE; }

    public void init(Context c, String appId) {
        Log.d(TAG, "init " + appId);
        context = c;
        playing = false;
    }

    public AdConfig getGlobalAdConfig() { return config; }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    /**
     * Playable as soon as init has run, with nothing downloaded, unlike the Vungle SDK, which
     * needs a cached ad first.
     */
    public boolean isAdPlayable() { return context != null && !playing; }

    public void playAd() {
        Log.d(TAG, "playAd sound=" + config.soundEnabled + " " + config.orientation);
        if (!isAdPlayable()) return;
        playing = true;
        new AlertDialog.Builder(context).setTitle("Vungle ad").setOnDismissListener(d -> {
            Log.d(TAG, "ad ended");
            playing = false;
        }).show();
    }
}
