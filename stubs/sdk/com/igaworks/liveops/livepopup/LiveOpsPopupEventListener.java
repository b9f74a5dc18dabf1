package com.igaworks.liveops.livepopup;

/** Stand-in for the Igaworks LiveOps SDK: notice popup button events. */
public interface LiveOpsPopupEventListener {
    void onPopupClick();

    void onCancelPopupBtnClick();
}
