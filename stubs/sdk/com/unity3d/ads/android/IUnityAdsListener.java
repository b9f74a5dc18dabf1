package com.unity3d.ads.android;

/** Stand-in for the Unity Ads SDK: UnityAds callbacks. */
public interface IUnityAdsListener {
    void onFetchCompleted();
    void onShow();
    void onHide();
    void onVideoCompleted(String rewardItemKey, boolean skipped);
}
