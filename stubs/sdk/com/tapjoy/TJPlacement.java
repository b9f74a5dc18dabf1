package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Tapjoy SDK: content shown as a dialog. */
public class TJPlacement {
    private static final String TAG = "TJPlacement";
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private boolean ready;

    public TJPlacement(Context c, String name, TJPlacementListener l) {
        context = c;
        this.name = name;
        listener = l;
    }

    /**
     * Succeeds at once on the calling thread and never calls onRequestFailure; the real request is
     * asynchronous and can fail.
     */
    public void requestContent() {
        Log.d(TAG, "requestContent " + name);
        ready = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public boolean isContentReady() { return ready; }

    public void showContent() {
        Log.d(TAG, "showContent " + name);
        if (!ready) return;
        ready = false;
        listener.onContentShow(this);
        new AlertDialog.Builder(context).setTitle("Tapjoy video: " + name).setOnDismissListener(d -> {
            Log.d(TAG, "dismiss " + name);
            listener.onContentDismiss(this);
        }).show();
    }
}
