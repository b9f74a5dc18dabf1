package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service. It answers unpaid: no buy intent and nothing
 * owned. Only a test's own call of setPaid(true) makes it sell; a purchase it sells is owned
 * until it is consumed by its purchaseToken.
 */
public class PlayStoreBilling extends IInAppBillingService.Stub {
    private static final String TAG = "PlayStoreBilling";
    private final Context context;
    /** Each owned purchase: sku, purchase JSON, signature, purchaseToken. */
    private final List<String[]> owned = new ArrayList<>();
    private boolean paid;
    private int orders;

    public PlayStoreBilling(Context context) {
        this.context = context;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (!paid) {
            Log.d(TAG, "getBuyIntent " + sku + ": unpaid, no buy intent");
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }
        String token = packageName + "." + sku + "." + ++orders;
        String purchase;
        try {
            purchase = new JSONObject().put("productId", sku).put("developerPayload", developerPayload)
                    .put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The signature is the hex hash code of the JSON, unlike Google Play, which signs purchase
        // data with a key, so this signature passes no key check.
        String signature = Integer.toHexString(purchase.hashCode());
        // A sku still owned and unconsumed is sold again here, unlike Google Play, which refuses
        // to sell a product that is still owned.
        owned.add(new String[] {sku, purchase, signature, token});
        Log.d(TAG, "getBuyIntent " + purchase);
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", signature);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orders, screen, PendingIntent.FLAG_IMMUTABLE));
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        String[] keys = {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"};
        for (int i = 0; i < keys.length; i++) {
            ArrayList<String> list = new ArrayList<>();
            for (String[] purchase : owned) {
                list.add(purchase[i]);
            }
            bundle.putStringArrayList(keys[i], list);
        }
        Log.d(TAG, "getPurchases " + bundle.getStringArrayList(keys[0]));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (String[] purchase : owned) {
            if (purchase[3].equals(purchaseToken)) {
                owned.remove(purchase);
                Log.d(TAG, "consumePurchase " + purchaseToken);
                return 0;
            }
        }
        Log.d(TAG, "consumePurchase " + purchaseToken + ": not owned");
        return 8;
    }
}
