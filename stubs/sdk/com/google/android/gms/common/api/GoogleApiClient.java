package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Play services' API client (the Play Games connection): it connects at once. */
public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";
    private boolean connected;

    public void connect() {
        connected = true;
        Log.d(TAG, "connect");
    }

    public void disconnect() {
        connected = false;
        Log.d(TAG, "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
