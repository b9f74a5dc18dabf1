package com.igaworks.adpopcorn.interfaces;

/** Stand-in for the Igaworks Adpopcorn SDK: offerwall close event. */
public interface IAdPOPcornEventListener {
    void OnClosedOfferWallPage();
}
