package com.igaworks.liveops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Igaworks LiveOps SDK: notice dialog, client pushes in memory. */
public class IgawLiveOps {
    private static final String TAG = "IgawLiveOps";
    private static final Map<Integer, String> pushes = new HashMap<>();
    private static boolean initialized;
    private static boolean pushOn = true;

    public static void initialize(Context context) {
        initialized = true;
        Log.d(TAG, "initialize " + context.getPackageName());
    }

    public static void resume(Activity activity) {
        Log.d(TAG, "resume " + activity);
    }

    public static void setLiveOpsPopupEventListener(LiveOpsPopupEventListener listener) {
        Log.d(TAG, "popup listener " + listener);
    }

    public static void setNotificationIconStyle(Context c, String small, String large, int color) {
        Log.d(TAG, "icon " + small + " " + large + " " + color);
    }

    public static void requestPopupResource(Context c, LiveOpsPopupResourceEventListener listener) {
        Log.d(TAG, "popup resource " + initialized);
        // Answers at once, reporting success exactly when initialize has run, with no popup data
        // downloaded.
        listener.onReceiveResource(initialized);
    }

    public static void showPopUp(Activity activity, String spaceKey, LiveOpsPopupEventListener listener) {
        Log.d(TAG, "showPopUp " + spaceKey);
        new AlertDialog.Builder(activity).setTitle("Notice").setMessage(spaceKey)
                .setPositiveButton("OK", (d, w) -> listener.onPopupClick())
                .setOnCancelListener(d -> listener.onCancelPopupBtnClick()).show();
    }

    /**
     * No notification is scheduled: the message is only kept in the map, and the delay and flag
     * are ignored, whereas the real SDK posts a local push later.
     */
    public static void setNormalClientPushEvent(Context c, int seconds, String message, int id, boolean flag) {
        pushes.put(id, message);
        Log.d(TAG, "push " + id + " " + message + " in " + seconds + "s");
    }

    public static void cancelClientPushEvent(Context c, int id) {
        Log.d(TAG, "cancel push " + id + " " + pushes.remove(id));
    }

    public static void enableService(Context c, boolean on) {
        pushOn = on;
        Log.d(TAG, "push on " + pushOn);
    }
}
