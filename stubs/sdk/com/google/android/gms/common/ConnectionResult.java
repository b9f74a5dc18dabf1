package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/** Stand-in for Google Play services' failed connection: its resolution is an activity to start. */
public class ConnectionResult {
    private final Intent resolution;
    private final Runnable onResolutionStarted;

    public ConnectionResult(Intent resolution, Runnable onResolutionStarted) {
        this.resolution = resolution;
        this.onResolutionStarted = onResolutionStarted;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        onResolutionStarted.run();
        activity.startActivityForResult(resolution, requestCode);
    }
}
