package com.igaworks.liveops.livepopup;

/** Stand-in for the Igaworks LiveOps SDK: popup data loaded or not. */
public interface LiveOpsPopupResourceEventListener {
    void onReceiveResource(boolean received);
}
