/*
 * Receives the Unity Ads callbacks for fetch, show, hide and video completion and writes each as a
 * debug line under the tag UnityAds; the completion line adds the reward key and the skipped flag.
 * The activity passed to the constructor is kept in mainActivity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;

/**
 * Unity Ads events are only logged. None of them reaches native code.
 */
public class UnityAdsListener implements IUnityAdsListener {

	Activity mainActivity;

	public UnityAdsListener(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onFetchCompleted() {
		Log.d("UnityAds", "onFetchCompleted");
	}

	@Override
	public void onShow() {
		Log.d("UnityAds", "onShow");
	}

	@Override
	public void onHide() {
		Log.d("UnityAds", "onHide");
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isSkipped) {
		Log.d("UnityAds", "onVideoCompleted " + rewardItemKey + " skipped " + isSkipped);
	}
}
