package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an error. */
public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
