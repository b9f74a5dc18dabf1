package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import java.util.Hashtable;

/** Stand-in for the Tapjoy SDK: connect succeeds for a non-empty key. */
public class Tapjoy {
    private static final String TAG = "Tapjoy";

    public static void connect(Context c, String sdkKey, Hashtable<String, Object> flags,
            TJConnectListener l) {
        Log.d(TAG, "connect " + sdkKey + " " + flags);
        // Answers at once with no network call: any non-empty key succeeds, and the flags are only
        // logged.
        if (sdkKey != null && !sdkKey.isEmpty()) l.onConnectSuccess();
        else l.onConnectFailure();
    }

    public static void setDebugEnabled(boolean on) {
        Log.d(TAG, "setDebugEnabled " + on);
    }

    public static void onActivityStart(Activity a) {
        Log.d(TAG, "onActivityStart " + a);
    }

    public static void onActivityStop(Activity a) {
        Log.d(TAG, "onActivityStop " + a);
    }
}
