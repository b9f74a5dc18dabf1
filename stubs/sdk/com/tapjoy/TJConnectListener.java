package com.tapjoy;

/** Stand-in for the Tapjoy SDK: connect result. */
public interface TJConnectListener {
    void onConnectSuccess();
    void onConnectFailure();
}
