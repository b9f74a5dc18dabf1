package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an action request. */
public interface TJActionRequest {
}
