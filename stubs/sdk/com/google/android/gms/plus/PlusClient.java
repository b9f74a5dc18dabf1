package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for the Google+ sign-in client, over the device's Google accounts: connecting succeeds
 * with the chosen account; with none chosen it fails with a resolution that starts the account
 * picker, and a connect after the picker chooses the device's account. As with the real client, the
 * result of a connect comes later, on the main thread.
 */
public class PlusClient {
    private static final String TAG = "PlusClient";
    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private final GooglePlayServicesClient.OnConnectionFailedListener listener;
    private String chosenAccount;
    private boolean picking;
    private boolean connected;

    PlusClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
            GooglePlayServicesClient.OnConnectionFailedListener listener) {
        this.context = context;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            // The account the picker returned is never read: after a resolution, the first Google
            // account on the device is taken, whereas the real client uses the account the user
            // picked.
            if (picking && chosenAccount == null && accounts.length > 0) {
                chosenAccount = accounts[0].name;
            }
            picking = false;
            connected = chosenAccount != null;
            Log.d(TAG, "connect " + (connected ? chosenAccount : "failed: no account chosen"));
            if (connected) {
                callbacks.onConnected(null);
            } else {
                listener.onConnectionFailed(new ConnectionResult(AccountManager.newChooseAccountIntent(null, null,
                        new String[] {"com.google"}, null, null, null, null), () -> picking = true));
            }
        });
    }

    public void disconnect() {
        connected = false;
        Log.d(TAG, "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }

    public String getAccountName() {
        checkConnected();
        return chosenAccount;
    }

    public Person getCurrentPerson() {
        checkConnected();
        // The display name is the part of the account name before the @, while the real client
        // gives the name from the person's profile.
        String name = chosenAccount.split("@")[0];
        return () -> name;
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected().");
        }
    }

    public void clearDefaultAccount() {
        Log.d(TAG, "clearDefaultAccount " + chosenAccount);
        chosenAccount = null;
    }

    public static class Builder {
        private final Context context;
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
        private final GooglePlayServicesClient.OnConnectionFailedListener listener;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener listener) {
            this.context = context;
            this.callbacks = callbacks;
            this.listener = listener;
        }

        /**
         * The actions are ignored in this stub.
         */
        public Builder setActions(String... actions) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(context, callbacks, listener);
        }
    }
}
