package com.igaworks.liveops.livepopup;

/** Stand-in for the Igaworks LiveOps SDK: deep link data events. */
public interface LiveOpsDeepLinkEventListener {
    void onReceiveDeeplinkData(String data);
}
