package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

/** Stand-in for the Igaworks Adpopcorn SDK: shows the offerwall as a dialog. */
public class IgawAdpopcorn {
    private static final String TAG = "IgawAdpopcorn";
    private static IAdPOPcornEventListener listener;

    public static void setEventListener(Context c, IAdPOPcornEventListener l) {
        listener = l;
        Log.d(TAG, "listener " + l);
    }

    public static void setSensorLandscapeEnable(Context c, boolean enable) {
        Log.d(TAG, "landscape " + enable);
    }

    /**
     * Shows only a titled, empty dialog, not the offerwall page the real SDK opens; dismissing it
     * fires the close event.
     */
    public static void openOfferWall(Activity activity) {
        Log.d(TAG, "openOfferWall " + listener);
        new AlertDialog.Builder(activity).setTitle("Offerwall").setOnDismissListener(d -> {
            if (listener != null) {
                listener.OnClosedOfferWallPage();
            }
        }).show();
    }
}
