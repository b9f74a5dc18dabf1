package com.tapjoy;

/** Stand-in for the Tapjoy SDK: TJPlacement callbacks. */
public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement p);
    void onRequestFailure(TJPlacement p, TJError e);
    void onContentReady(TJPlacement p);
    void onContentShow(TJPlacement p);
    void onContentDismiss(TJPlacement p);
    void onPurchaseRequest(TJPlacement p, TJActionRequest r, String id);
    void onRewardRequest(TJPlacement p, TJActionRequest r, String id, int n);
}
