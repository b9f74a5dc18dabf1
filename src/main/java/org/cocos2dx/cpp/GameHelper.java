package org.cocos2dx.cpp;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the Play Games client for the activity, and connects and disconnects it.
 */
public class GameHelper {

	GoogleApiClient mGoogleApiClient;

	public GameHelper(Activity activity) {
		mGoogleApiClient = new GoogleApiClient.Builder(activity).build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void connect() {
		mGoogleApiClient.connect();
	}

	public void disconnect() {
		mGoogleApiClient.disconnect();
	}
}
