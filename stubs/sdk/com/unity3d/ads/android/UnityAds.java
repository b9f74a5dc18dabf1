package com.unity3d.ads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import java.util.Map;

/** Stand-in for the Unity Ads SDK: plays videos as dialogs after init. */
public class UnityAds {
    private static final String TAG = "UnityAds";
    private static Activity activity;
    private static IUnityAdsListener listener;
    private static String zone;
    private static boolean inited, showing;

    /**
     * Unlike the Unity Ads SDK, which fetches ads in the background and calls back later, this
     * stub calls onFetchCompleted at once inside init.
     */
    public static void init(Activity a, String gameId, IUnityAdsListener l) {
        Log.d(TAG, "init " + gameId);
        activity = a;
        listener = l;
        inited = true;
        showing = false;
        l.onFetchCompleted();
    }

    public static void changeActivity(Activity a) {
        Log.d(TAG, "changeActivity " + a);
        activity = a;
    }

    public static void setListener(IUnityAdsListener l) {
        Log.d(TAG, "setListener " + l);
        listener = l;
    }

    public static void setZone(String z) {
        Log.d(TAG, "setZone " + z);
        zone = z;
    }

    public static boolean canShow() { return inited && !showing; }
    public static boolean canShowAds() { return zone != null && canShow(); }

    public static boolean show(Map<String, Object> options) {
        Log.d(TAG, "show " + zone + " " + options);
        if (!canShow()) return false;
        showing = true;
        String key = zone;
        listener.onShow();
        new AlertDialog.Builder(activity).setTitle("Unity Ads video").setOnDismissListener(d -> {
            Log.d(TAG, "completed " + key);
            showing = false;
            // Always reports not skipped.
            listener.onVideoCompleted(key, false);
            listener.onHide();
        }).show();
        return true;
    }
}
