package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Igaworks common SDK: logs sessions, keeps the user id. */
public class IgawCommon {
    private static final String TAG = "IgawCommon";
    private static String userId;

    public static void startApplication(Context context) {
        Log.d(TAG, "startApplication " + context.getPackageName());
    }

    /**
     * Sessions are only logged; nothing is sent to the Igaworks servers.
     */
    public static void startSession(Activity activity) {
        Log.d(TAG, "startSession " + userId);
    }

    public static void endSession() {
        Log.d(TAG, "endSession " + userId);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.d(TAG, "setUserId " + id);
    }
}
