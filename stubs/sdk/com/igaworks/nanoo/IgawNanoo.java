package com.igaworks.nanoo;

import android.content.Context;
import android.util.Log;
import com.igaworks.interfaces.HttpCallbackListener;

/** Stand-in for the Igaworks Nanoo SDK: gives the app's fan page address. */
public class IgawNanoo {
    private static final String TAG = "IgawNanoo";

    public static void openFanPage(Context context, boolean flag, HttpCallbackListener callback) {
        String address = "https://fanpage.example.com/" + context.getPackageName();
        Log.d(TAG, "openFanPage " + address + " " + flag);
        callback.callback(address);
    }
}
