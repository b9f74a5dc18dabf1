package com.igaworks.interfaces;

/** Stand-in for the Igaworks SDK: HTTP answer callback. */
public interface HttpCallbackListener {
    void callback(String result);
}
